/*
 * Room maps the four @JvmField fields to columns. The alias properties below have no backing
 * field, so they add no columns and only read and write image and type.
 */
package app.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.Date

/**
 * One row of the RecentImageEntity table: an image the user made or used recently (its path or
 * url), the tool it came from ("Graphics", "Paint", "AutoCrop", "QR Code" ...) and when. The
 * constructor parameter names are the ones callers pass by name.
 */
@Entity(tableName = "RecentImageEntity")
class RecentImageEntity(
    id: Int,
    name: String?,
    folderName: String?,
    timestamp: Date?
) {
    /**
     * With autoGenerate, inserting a row whose id is 0 lets Room assign the next id.
     */
    @PrimaryKey(autoGenerate = true)
    @JvmField var id: Int = id
    /**
     * The constructor's name argument is stored here, and folderName goes into type.
     */
    @JvmField var image: String? = name
    @JvmField var type: String? = folderName
    @JvmField var time: Date? = timestamp

    // The same columns under the names other callers use.
    var path: String?
        get() = image
        set(v) { image = v }

    /**
     * Both path and name read and write image, so setting one changes the other.
     */
    var name: String?
        get() = image
        set(v) { image = v }

    var folderName: String?
        get() = type
        set(v) { type = v }

    var timestamp: Date?
        get() = time
        set(v) { time = v }

    /**
     * Prints only the stored fields; the aliases would repeat them.
     */
    override fun toString(): String = "RecentImageEntity(id=$id, image=$image, type=$type, time=$time)"
}
