/*
 * Glide target that applies an undo or redo step to a StickerView once the step's image has
 * loaded. The entry is read from a Ref.ObjectRef when the image arrives, so whatever element holds
 * at that moment is used, not what it held at construction. On arrival, a current ShapeImageView
 * sticker gets FIT_XY, and mSticker is swapped for the entry's sticker. The entry's replaceItem
 * becomes the sticker's loaded path, and the drawable is shown. Mode 0 expects a GifDrawable and
 * starts its animation, while other modes accept any drawable.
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
import kotlin.jvm.internal.Ref
import com.bumptech.glide.request.target.CustomTarget as AdLoadTarget

class StickerDrawableUpdater(
    private val stickerView: StickerView,
    private val undoRedoRef: Ref.ObjectRef<UndoRedoModel>,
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
                // Throws ClassCastException when the load did not produce a GifDrawable.
                val imgD: ImageDrawable = resp as ImageDrawable

                if (stickerView.mSticker?.mBaseSticker != null && (stickerView.mSticker?.mBaseSticker ?: null) is ShapeImageView) {
                    // Applies to the sticker being replaced, since mSticker is reassigned below.
                    stickerView.mSticker?.mBaseSticker?.scaleType = ImageView.ScaleType.FIT_XY
                }

                // Restore the sticker recorded in the undo/redo entry
                stickerView.mSticker = (undoRedoRef.element as UndoRedoModel).sticker
                stickerView.mSticker?.mBaseSticker?.loadedPath = (undoRedoRef.element as UndoRedoModel).replaceItem as String
                stickerView.mSticker?.mBaseSticker?.setImageDrawable(imgD)

                imgD.start()
                // The button is re-enabled only once the image is in place.
                button.isEnabled = true
            }

            else -> {
                val oldWorld: Drawable = resp

                if (stickerView.mSticker?.mBaseSticker != null && (stickerView.mSticker?.mBaseSticker ?: null) is ShapeImageView) {
                    stickerView.mSticker?.mBaseSticker?.scaleType = ImageView.ScaleType.FIT_XY
                }

                // Restore the sticker recorded in the undo/redo entry
                stickerView.mSticker = (undoRedoRef.element as UndoRedoModel).sticker
                stickerView.mSticker?.mBaseSticker?.loadedPath = (undoRedoRef.element as UndoRedoModel).replaceItem as String
                stickerView.mSticker?.mBaseSticker?.setImageDrawable(oldWorld)

                button.isEnabled = true

            }
        }
    }
}
