/*
 * Runnable that reapplies a text effect on the StickerView's selected sticker after its text has
 * been resized; TextStickerUpdateTask posts it. The constructor used sets the mode: (stickerView,
 * model) gives mode 1, which first refreshes icon positions and the text, while (model,
 * stickerView) gives mode 0. In both modes a CURVE effect sets the model color, redraws the text
 * as a curve and posts a StickerPostAction, and then the undo/redo listener's onClear is called.
 * Exceptions inside the try are printed, not rethrown.
 */
package app.sticker2

import android.util.Log
import com.valrero.vision.stickerview.AutoResizingTextView
import com.valrero.vision.stickerview.StickerView
import com.valrero.vision.stickerview.model.StickerDataModel

class TextEffectTask : Runnable {
    /**
     * Set only by which constructor runs; the two constructors take the same parameter types in
     * swapped order.
     */
    private val type: Int
    private val stickerView: StickerView
    private val model: StickerDataModel

    constructor(stickerView: StickerView, model: StickerDataModel) {
        this.type = 1
        this.stickerView = stickerView
        this.model = model
    }

    constructor(model: StickerDataModel, stickerView: StickerView) {
        this.type = 0
        this.model = model
        this.stickerView = stickerView
    }

    override fun run() {
        when (type) {
            0 -> {
                try {
                    // valueOf throws IllegalArgumentException for a name not in StickerEffect; the
                    // catch prints it, and onClear is then skipped.
                    if (StickerEffect.valueOf(model.textEffect) == StickerEffect.CURVE) {
                        stickerView.selectedSticker!!.textStickerOrNull?.setTextColor(model.color)
                        // The text sticker must be an AutoResizingTextView; a null or other view
                        // makes this cast throw into the catch.
                        with(stickerView.selectedSticker!!.textStickerOrNull as AutoResizingTextView) {
                            applyCurveText()
                        }
                        // Posted to the text view after the curve is applied; mode 0 uses code 5
                        // and mode 1 uses code 6.
                        stickerView.selectedSticker!!.textStickerOrNull?.post(
                            StickerPostAction(stickerView, 5)
                        )
                    } else {
                        // For non-curve effects, mode 0 only logs the selected sticker's size.
                        val sticker = stickerView.selectedSticker!!
                        Log.d(
                            "StickerView",
                            "undo: " + sticker.width + " " + stickerView.selectedSticker!!.height
                        )
                    }
                    stickerView.undoRedoListener?.onClear()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else -> {
                // Runs before the try, so an exception here escapes run rather than being printed.
                stickerView.selectedSticker!!.updateIconPositions()
                try {
                    with(stickerView.selectedSticker!!.textStickerOrNull as AutoResizingTextView) {
                        refreshText()
                    }
                    if (StickerEffect.valueOf(model.textEffect) == StickerEffect.CURVE) {
                        stickerView.selectedSticker!!.textStickerOrNull?.setTextColor(model.color)
                        with(stickerView.selectedSticker!!.textStickerOrNull as AutoResizingTextView) {
                            applyCurveText()
                        }
                        stickerView.selectedSticker!!.textStickerOrNull?.post(
                            StickerPostAction(stickerView, 6)
                        )

                    }
                    stickerView.undoRedoListener?.onClear()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

}
