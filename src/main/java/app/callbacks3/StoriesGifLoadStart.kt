/*
 * Starts a GIF sticker's load on the main thread: it logs both paths, reuses or creates the wait
 * dialog, shows it and places the cached copy on the canvas.
 */
package app.callbacks3

import android.util.Log
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity

/**
 * Main-thread step before a GIF sticker's frames are extracted (kind 3): the copy in
 * cacheDir/StickerGif goes onto the canvas as an animated image sticker, and the editor's wait
 * dialog shows while that copy is split into frames (the loader's completion, MultiAction kind 1,
 * keeps them under the copy's path for the export and closes the dialog).
 */
class StoriesGifLoadStart(
    private val activity: StoriesActivity,
    private val cachedGifPath: String,
    private val gifPath: String,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        Log.d(activity.TAG, "loadStickerGif: $gifPath -> $cachedGifPath")
        // A finishing or destroyed screen gets neither the dialog nor the sticker.
        if (activity.isFinishing || activity.isDestroyed) return
        (activity.progressDialog ?: activity.getCustomProgressBarDialog(activity).also { activity.progressDialog = it }).show()
        // The cached copy, not gifPath, is added, matching the path the frames are stored under.
        activity.addImageStickerFromPath(cachedGifPath, false)
    }
}
