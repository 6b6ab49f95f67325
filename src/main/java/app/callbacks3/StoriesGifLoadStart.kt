package app.callbacks3

import android.util.Log
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity

/**
 * Main-thread step before a GIF sticker's frames are extracted (kind 3): the editor's wait
 * dialog shows while the copy in cacheDir/StickerGif is split into frames (the loader's
 * completion, MultiAction kind 1, goes on from there).
 */
class StoriesGifLoadStart(
    private val activity: StoriesActivity,
    private val cachedGifPath: String,
    private val gifPath: String,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        Log.d(activity.TAG, "loadStickerGif: $gifPath -> $cachedGifPath")
        if (activity.isFinishing || activity.isDestroyed) return
        (activity.progressDialog ?: activity.getCustomProgressBarDialog(activity).also { activity.progressDialog = it }).show()
    }
}
