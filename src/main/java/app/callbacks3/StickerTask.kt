/*
 * Runnable that applies a text sticker's curve and rotation to a StickerItemView in two steps.
 * Mode 0 only posts a new mode 1 task onto the view's text sticker, so the work runs on a later
 * pass of that view's message queue. Mode 1 logs the view width, calls onSeekStart, and applies
 * the curve for index. It then posts StickerRunnable mode 4 and sets the rotation from the item.
 * Other modes do nothing.
 */
package app.callbacks3

import android.util.Log
import app.sticker2.BaseTextSticker
import app.sticker2.StickerItemView
import app.sticker2.StickerRunnable
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.model.TextStickerItem

class StickerTask(
    val view: Any?,
    val activity: Any?,
    val index: Int,
    val sticker: Any?,
    val mode: Int
) : Runnable {

    /**
     * Always builds a mode 1 task, with activity and view swapped into the primary constructor's
     * order.
     */
    constructor(activity: StoriesActivity, view: StickerItemView, index: Int, sticker: TextStickerItem) : this(view, activity, index, sticker, 1)

    override fun run() {
        val view = this.view
        val sticker = this.sticker
        val index = this.index
        val activity = this.activity

        when (mode) {
            0 -> {
                val k = StoriesActivity.zeroIndex
                val stickerView = view as StickerItemView
                val textSticker = stickerView.getTextStickerOrNull()
                // If the view has no text sticker, nothing is posted and mode 1 never runs.
                if (textSticker != null) {
                    textSticker.post(StickerTask(activity as StoriesActivity, stickerView, index, sticker as TextStickerItem))
                }
                return
            }
            1 -> {
                val k = StoriesActivity.zeroIndex
                val logTag = (activity as StoriesActivity).screenName
                val stickerView = view as StickerItemView
                Log.d(logTag, "addTextSticker: CURVE ${stickerView.width}")
                // The text sticker is fetched again for each step, and each step is skipped when
                // it is null.
                stickerView.getTextStickerOrNull()?.onSeekStart()
                stickerView.getTextStickerOrNull()?.let { BaseTextSticker.applyCurve(it, index) }
                stickerView.getTextStickerOrNull()?.post(StickerRunnable(stickerView, 4))
                stickerView.getTextStickerOrNull()?.let {
                    // rotate must be set here, because a null value throws at the non-null
                    // assertion.
                    val rotation = (sticker as TextStickerItem).rotate!!.toFloat()
                    it.rotation = rotation
                }
                return
            }
        }
    }
}
