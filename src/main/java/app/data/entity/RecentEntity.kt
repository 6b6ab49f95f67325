package app.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * One row of the legacy RecentEntity table: a recently used image and when.
 */
@Entity(tableName = "RecentEntity")
class RecentEntity(
    @PrimaryKey(autoGenerate = true)
    @JvmField var id: Int,
    @JvmField var image: String,
    @JvmField var time: Date
)
