/*
 * Maps a DownloadedGraphicEntity row. The constructor's parameters feed fields with different
 * names, and clipRows passes its values in that constructor order.
 */
package app.data

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row of the DownloadedGraphicEntity table: a downloaded graphic or GIF sticker, keyed by the
 * url (or name) it came from, the local file path, the list of frame paths as JSON and the frame
 * delay. The constructor parameter names are the ones callers pass by name.
 */
@Entity(tableName = "DownloadedGraphicEntity")
class ClipRequest(
    id: Int,
    catItemId: Int,
    keyword: String?,
    text: String?,
    json: String?
) {
    @PrimaryKey(autoGenerate = true)
    @JvmField var id: Int = id
    @JvmField var url: String? = keyword
    @JvmField var path: String? = text
    @JvmField var pathList: String? = json
    /**
     * The second constructor argument becomes the frame delay: ClipRequest(0, 80, url, path, json)
     * gives a delay of 80, takes url from the third argument and path from the fourth.
     */
    @JvmField var delay: Int = catItemId

    // The same columns under the names other callers use.
    var filePath: String?
        get() = path
        set(v) { path = v }

    var json: String?
        get() = pathList
        set(v) { pathList = v }

    /**
     * json and gifJson both read and write pathList.
     */
    var gifJson: String?
        get() = pathList
        set(v) { pathList = v }

    var frameDelay: Int
        get() = delay
        set(v) { delay = v }

    override fun toString(): String =
        "DownloadedGraphicEntity(id=$id, url=$url, path=$path, pathlist=$pathList, delay=$delay)"
}
