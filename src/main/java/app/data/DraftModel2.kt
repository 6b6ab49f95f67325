/*
 * Maps a SavedVideoEntity row to an object with eight stored columns plus one unstored field, and
 * gives the type and model columns extra property names. draftRows builds it through the
 * constructor in column order.
 */
package app.data

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * One row of the SavedVideoEntity table: a saved draft or creation, its file path, canvas size,
 * aspect ratio, duration, media type ("image" or "video") and the serialized editor model (JSON).
 */
@Entity(tableName = "SavedVideoEntity")
class DraftModel2(
    @PrimaryKey(autoGenerate = true)
    @JvmField var id: Int,
    @JvmField var path: String?,
    @JvmField var width: Int,
    @JvmField var height: Int,
    @JvmField var ratio: String?,
    @JvmField var duration: String?,
    @JvmField var type: String?,
    @JvmField var model: String?
) {
    /**
     * The background value DraftBackgroundClearer resets. SavedVideoEntity has no such column (its
     * schema has the eight columns above), so the value lives only on this object and an update
     * leaves the stored row as it was.
     */
    @Ignore
    @JvmField
    var background: String? = ""

    // The same columns under the names other callers use.
    var mediaType: String?
        get() = type
        set(v) { type = v }

    var serialized: String?
        get() = model
        set(v) { model = v }

    /**
     * serialized and json are both the model column, so writing either one changes what the other
     * returns.
     */
    var json: String?
        get() = model
        set(v) { model = v }

    /**
     * Prints only the stored columns and leaves background out.
     */
    override fun toString(): String =
        "SavedVideoEntity(id=$id, path=$path, width=$width, height=$height, ratio=$ratio, duration=$duration, type=$type, model=$model)"
}
