/*
 * Runnable that applies a text size to the selected text sticker, runs a short animation that
 * re-enables a button when it ends, and then posts a TextEffectTask to reapply the effect. Mode 0,
 * from the (stickerView, model, button) constructor, takes the size from model.textSize and chains
 * TextEffectTask's mode 1. Mode 1, from (stickerView, button, model), sets the text's current size
 * again and chains TextEffectTask's mode 0. The selected sticker must be non-null, and in mode 1
 * its text view must be too.
 */
package app.sticker2

import android.util.TypedValue
import android.widget.ImageButton
import com.valrero.vision.stickerview.StickerView
import com.valrero.vision.stickerview.model.StickerDataModel

class TextStickerUpdateTask : Runnable {
    private val type: Int
    private val stickerView: StickerView
    private val model: StickerDataModel
    private val button: ImageButton

    constructor(
        stickerView: StickerView,
        model: StickerDataModel,
        button: ImageButton
    ) {
        this.type = 0
        this.stickerView = stickerView
        this.model = model
        this.button = button
    }

    constructor(
        stickerView: StickerView,
        button: ImageButton,
        model: StickerDataModel
    ) {
        this.type = 1
        this.stickerView = stickerView
        this.model = model
        this.button = button
    }

    override fun run() {
        when (type) {
            0 -> {
                val sticker = stickerView.selectedSticker!!
                val textStickerOrNull = sticker.textStickerOrNull
                // The model's textSize is applied as pixels, so 48 becomes 48 px regardless of
                // screen density.
                textStickerOrNull?.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    model.textSize.toFloat()
                )
                // The 10 ms alpha animation ends by running EnableButtonRunnable with code 1; the
                // other mode passes 0.
                stickerView.selectedSticker!!.animate().alphaBy(1f).setDuration(10)
                    .withEndAction(
                        EnableButtonRunnable(button, 1)
                    ).start()
                 // The (stickerView, model) argument order selects TextEffectTask's mode 1, which
                 // refreshes the text before applying the effect.
                 stickerView.selectedSticker!!.textStickerOrNull?.post(
                    TextEffectTask(stickerView, model)
                )
            }
            else -> {
                val selectedSticker1 = stickerView.selectedSticker!!
                val textSticker = selectedSticker1.textStickerOrNull!!
                // textSize is read in pixels and written back in pixels, so the size stays the
                // same.
                textSticker.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    textSticker.textSize
                )
                selectedSticker1.animate().alphaBy(1f).setDuration(10)
                    .withEndAction(
                        EnableButtonRunnable(button, 0)
                    ).start()
                // The (model, stickerView) argument order selects TextEffectTask's mode 0.
                selectedSticker1.textStickerOrNull?.post(
                    TextEffectTask(model, stickerView)
                )
            }
        }
    }
}
