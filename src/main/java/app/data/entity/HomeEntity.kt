package app.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.Date

/**
 * One row of the legacy HomeEntity table: a cached home template (uid unique) with its category,
 * sub-category, images, zip, premium flag and its position on the home screen.
 */
@Entity(tableName = "HomeEntity", indices = [Index(value = ["uid"], unique = true)])
class HomeEntity(
    @PrimaryKey(autoGenerate = true)
    @JvmField var id: Int,
    @JvmField var pid: Int,
    @JvmField var uid: Int,
    @ColumnInfo(name = "category_name") @JvmField var categoryName: String,
    @ColumnInfo(name = "subcategory_name") @JvmField var subcategoryName: String,
    @JvmField var date: Date?,
    @JvmField var type: String,
    @JvmField var name: String,
    @JvmField var image: String,
    @ColumnInfo(name = "thumb_image") @JvmField var thumbImage: String,
    @ColumnInfo(name = "category_thumb") @JvmField var categoryThumb: String?,
    @ColumnInfo(name = "is_premium") @JvmField var isPremium: Boolean,
    @JvmField var coins: Int,
    @JvmField var zip: String,
    @JvmField var size: String,
    @JvmField var keyword: String,
    @ColumnInfo(name = "main_position") @JvmField var mainPosition: Int,
    @ColumnInfo(name = "item_position") @JvmField var itemPosition: Int
)
