/*
 * Maps the GIF search history table for Room, keeping the stored column names while exposing them
 * under several Kotlin names. Only the @JvmField fields are columns; the alias properties below
 * read and write those fields and add no columns of their own.
 */
package entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * One row of the GifSearchEntity table: a GIF search term, whether it found anything, how often it was
 * searched and when last (never null here, unlike SearchEntity). The constructor parameter names
 * are the ones callers pass by name.
 */
@Entity(tableName = "GifSearchEntity")
class CategoryUsageEntity(
    id: Int,
    itemName: String?,
    isSynced: Boolean,
    usageCount: Int,
    lastUsedDate: Date
) {
    /**
     * Because of autoGenerate, a row built with id 0 gets the next key when it is inserted.
     */
    @PrimaryKey(autoGenerate = true)
    @JvmField var id: Int = id

    /**
     * Stored in the "text" column; value is only the name on the Kotlin side.
     */
    @ColumnInfo(name = "text")
    @JvmField var value: String? = itemName

    /**
     * result and date keep their field names as column names, and Room needs a type converter to
     * store the Date.
     */
    @JvmField var result: Boolean = isSynced

    @ColumnInfo(name = "search_count")
    @JvmField var searchCount: Int = usageCount

    @JvmField var date: Date = lastUsedDate

    // The same columns under the names other callers use.
    var text: String?
        get() = value
        set(v) { value = v }

    var name: String?
        get() = value
        set(v) { value = v }

    var itemName: String?
        get() = value
        set(v) { value = v }

    var isSynced: Boolean
        get() = result
        set(v) { result = v }

    var count: Int
        get() = searchCount
        set(v) { searchCount = v }

    var useCount: Int
        get() = searchCount
        set(v) { searchCount = v }

    var usageCount: Int
        get() = searchCount
        set(v) { searchCount = v }

    var lastUsedAt: Date
        get() = date
        set(v) { date = v }

    var lastUsedDate: Date
        get() = date
        set(v) { date = v }

    override fun toString(): String =
        "GifSearchEntity(id=$id, text=$value, result=$result, searchCount=$searchCount, date=$date)"
}
