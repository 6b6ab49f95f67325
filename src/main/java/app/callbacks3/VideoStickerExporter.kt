/*
 * Replays the video story's sticker history onto the screen one sticker at a time, then removes
 * the progress overlay and re-enables the export button. Text stickers are added against the last
 * title. Image stickers get a base folder chosen by type: the cache logo folder for logos, an
 * empty prefix for URL stickers, and the last title folder for the rest. As a suspend function, it
 * pauses for 100 ms after each sticker.
 */
package app.callbacks3

import android.util.Log
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity
import com.brirevio.design.digital.businessadsmaker.model.ImageStickerItem
import com.brirevio.design.digital.businessadsmaker.model.TextStickerItem
import kotlinx.coroutines.delay

class VideoStickerExporter(
    private val activity: VideoStoryActivity
) {

    suspend fun export() {

        for (sticker in activity.stickerHistory) {

            // Entries that are neither text nor image stickers add nothing but still get the delay
            // and callback below.
            when (sticker) {

                is TextStickerItem -> {
                    VideoStoryActivity.addTextSticker(
                        activity,
                        sticker,
                        AppGlobals.lastTitle
                    )
                }

                is ImageStickerItem -> {
                    when {
                        // Order matters: a sticker flagged as both logo and url takes the logo
                        // branch.
                        sticker.logo -> {
                            VideoStoryActivity.addImageSticker(
                                activity,
                                sticker,
                                "${activity.cacheDir}/logo/"
                            )
                        }
                        sticker.url -> {
                            VideoStoryActivity.addImageSticker(
                                activity,
                                sticker,
                                ""
                            )
                        }
                        else -> {
                            VideoStoryActivity.addImageSticker(
                                activity,
                                sticker,
                                "${AppGlobals.lastTitle}/"
                            )
                        }
                    }
                }
            }

            // After each sticker, onStickerDeleted receives true and the export button is
            // disabled, which keeps it off while the loop runs. The final false call and the
            // re-enable happen only after the loop, and an empty history goes straight to them.
            delay(100)
            activity.onStickerDeleted?.invoke(true)
            ViewUtils.disableView(activity.binding.layoutContent.btnExport)
        }

        activity.binding.layoutContent.containerLayout
            .removeView(activity.binding.layoutContent.progressOverlay)

        activity.onStickerDeleted?.invoke(false)

        Log.d(activity.logTag, "binding.layoutContent.btnExport: 10")
        ViewUtils.setEnabled(activity.binding.layoutContent.btnExport, true)
    }
}
