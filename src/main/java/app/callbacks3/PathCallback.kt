/*
 * Forwards the local path of a downloaded or cached graphic to
 * GraphicSearchActivity.finishWithPath, so every download ends on the screen's normal return path.
 */
package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.activities.GraphicSearchActivity

/**
 * Receives the local path of a graphic once it has been downloaded (or found in the cache) and
 * hands it back to the editor through GraphicSearchActivity.finishWithPath, the same way a cached
 * clip is returned. kind tells which download started it: 12 video graphic, 13 sticker gif,
 * 14 still image.
 */
class PathCallback(private val activity: GraphicSearchActivity, private val kind: Int) : (String) -> Unit {
    override fun invoke(path: String) {
        activity.finishWithPath(path, "")
    }
}
