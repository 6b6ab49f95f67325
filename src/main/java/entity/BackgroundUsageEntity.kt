package entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * One row of the BackgroundsSearchEntity table: a background search term, whether it found anything, how often it was
 * searched and when last (never null here, unlike SearchEntity).
 */
@Entity(tableName = "BackgroundsSearchEntity")
class BackgroundUsageEntity(
    @PrimaryKey(autoGenerate = true)
    @JvmField var id: Int,
    text: String?,
    @JvmField var result: Boolean,
    @ColumnInfo(name = "search_count")
    @JvmField var searchCount: Int,
    @JvmField var date: Date
) {
    @ColumnInfo(name = "text")
    @JvmField var value: String? = text

    // The same columns under the names other callers use.
    var text: String?
        get() = value
        set(v) { value = v }

    var name: String?
        get() = value
        set(v) { value = v }

    var count: Int
        get() = searchCount
        set(v) { searchCount = v }

    var useCount: Int
        get() = searchCount
        set(v) { searchCount = v }

    var lastUsedAt: Date
        get() = date
        set(v) { date = v }

    override fun toString(): String =
        "BackgroundsSearchEntity(id=$id, text=$value, result=$result, searchCount=$searchCount, date=$date)"
}
