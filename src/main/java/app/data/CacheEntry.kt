/*
 * Maps a SearchEntity row to an object whose text column lives in the field value. Property
 * aliases give callers other names for the same columns.
 */
package app.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * One row of the SearchEntity table: a template search term, whether it found anything, how often
 * it was searched and when last. `date` is the only nullable column of the four search tables.
 */
@Entity(tableName = "SearchEntity")
class CacheEntry(
    @PrimaryKey(autoGenerate = true)
    @JvmField var id: Int,
    text: String?,
    @JvmField var result: Boolean,
    @ColumnInfo(name = "search_count")
    @JvmField var searchCount: Int,
    @JvmField var date: Date?
) {
    /**
     * Holds the text column; the constructor's text parameter only seeds it, and the text property
     * below reads and writes this same field.
     */
    @ColumnInfo(name = "text")
    @JvmField var value: String? = text

    // The same columns under the names other callers use.
    var text: String?
        get() = value
        set(v) { value = v }

    var count: Int
        get() = searchCount
        set(v) { searchCount = v }

    /**
     * count and hits are two names for searchCount, so setting either one changes both.
     */
    var hits: Int
        get() = searchCount
        set(v) { searchCount = v }

    var lastAccess: Date?
        get() = date
        set(v) { date = v }

    override fun toString(): String =
        "SearchEntity(id=$id, text=$value, result=$result, searchCount=$searchCount, date=$date)"
}
