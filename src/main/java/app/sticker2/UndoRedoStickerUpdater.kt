/*
 * Glide target that applies a fixed undo or redo entry to a StickerView once the entry's image has
 * loaded. On arrival, a current ShapeImageView sticker gets FIT_XY, mSticker becomes the entry's
 * sticker with replaceItem as its loaded path, and the drawable is shown. Mode 0 takes a
 * GifDrawable and starts it after attaching it, while other modes take any drawable. The button is
 * re-enabled only after the image is in place.
 */
package app.sticker2

import android.graphics.drawable.Drawable
import android.widget.ImageButton
import android.widget.ImageView
import app.paint.view.ShapeImageView
import com.bumptech.glide.request.transition.Transition
import com.valrero.vision.stickerview.StickerView
import com.valrero.vision.stickerview.model.UndoRedoModel
import com.bumptech.glide.load.resource.gif.GifDrawable as ImageDrawable
import com.bumptech.glide.request.target.CustomTarget as AdLoadTarget

class UndoRedoStickerUpdater(
    private val stickerView: StickerView,
    private val model: UndoRedoModel,
    private val button: ImageButton,
    private val mode: Int
) : AdLoadTarget<Drawable>() {
    override fun onLoadCleared(placeholder: Drawable?) {
        when (mode) {
            0 -> {

            }
            1 -> {

            }
        }
    }

    override fun onResourceReady(resp: Drawable, transition: Transition<in Drawable>?) {
        when (mode) {
            0 -> {
                // Throws ClassCastException if the load did not yield a GifDrawable.
                val imgD: ImageDrawable = resp as ImageDrawable

                if (stickerView.mSticker?.mBaseSticker != null && (stickerView.mSticker?.mBaseSticker ?: null) is ShapeImageView) {
                    stickerView.mSticker?.mBaseSticker?.scaleType = ImageView.ScaleType.FIT_XY
                }

                // Restore the sticker recorded in the undo/redo entry
                stickerView.mSticker = model.sticker
                // replaceItem must be a String; any other value throws here, before the drawable
                // is set and the button is re-enabled.
                stickerView.mSticker?.mBaseSticker?.loadedPath = model.replaceItem as String
                stickerView.mSticker?.mBaseSticker?.setImageDrawable(imgD)

                imgD.start()
                button.isEnabled = true
            }

            else -> {
                val oldWorld: Drawable = resp

                if (stickerView.mSticker?.mBaseSticker != null && (stickerView.mSticker?.mBaseSticker ?: null) is ShapeImageView) {
                    // Set on the outgoing sticker, since mSticker is reassigned below.
                    stickerView.mSticker?.mBaseSticker?.scaleType = ImageView.ScaleType.FIT_XY
                }

                // Restore the sticker recorded in the undo/redo entry
                stickerView.mSticker = model.sticker
                stickerView.mSticker?.mBaseSticker?.loadedPath = model.replaceItem as String
                stickerView.mSticker?.mBaseSticker?.setImageDrawable(oldWorld)

                button.isEnabled = true

            }
        }
    }
}
