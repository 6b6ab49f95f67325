/*
 * Reacts to a value passed from elsewhere on behalf of one sticker, with mode choosing how the
 * value is read. Mode 0 runs a height-fitting action, mode 1 saves an undo state, and any other
 * mode applies a rotation. Every branch returns Unit.
 */
package app.sticker2

import app.sticker2.StickerItemView as Sticker
import android.util.Log
import app.functions.Callback2

class StickerCallback(
    val sticker: Sticker,
    val mode: Int
) : Callback2 {
    override fun invoke(value: Any?): Any {
        return when (mode) {
            0 -> {
                val onLayoutRunnable = value as () -> Unit
                val size = sticker.measureStickerSize(sticker.mBaseTextSticker)
                // Runs the action only when the frame height differs from the measured text height
                // plus the icon size, which avoids a needless relayout.
                if (sticker.layoutParams.height != (size.second.toFloat() + sticker.mIconSize).toInt()) {
                    onLayoutRunnable.invoke()
                }
                Unit
            }

            1 -> {
                val isUndoStateSaving = value as Boolean
                Log.d("FATZ", "addUndoRedoOnAddSticker:: onPropertyChanged")
                sticker.saveUndoRedoOnAdd(false, false, false, isUndoStateSaving)
                Unit
            }

            else -> {
                // Any mode other than 0 or 1 reads the value as a rotation angle.
                val angle = value as Float
                sticker.setRotate(angle)
                Unit
            }
        }
    }
}
