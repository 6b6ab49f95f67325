/*
 * Runs one action on a sticker view, chosen by the integer code given at construction.
 */
package app.sticker2

import com.valrero.vision.stickerview.StickerView

class StickerPostAction(val view: StickerView, val action : Int) : Runnable{
    override fun run() {
        when (action) {
            0 -> {
                    // Code 0 attaches the view's overlay view as a child.
                    view.addView(view.overlayView)
            }
            1 -> {
                    // Codes 1, 3 and 4 throw if no sticker is selected, while code 2 does the same
                    // icon update but skips it when none is.
                    view.selectedSticker!!.updateIconPositions()

            }
            2 -> {
                    view.selectedSticker?.updateIconPositions()

            }
            3 -> {
                    view.selectedSticker!!.updateIconPositions()

            }
            4 -> {
                    view.selectedSticker!!.updateIconPositions()
            }
            5 -> {
                // Code 5 and every unlisted code share these steps, which do nothing further when
                // the selected sticker has no text sticker.
                view.selectedSticker!!.getTextStickerOrNull()
                    ?.let { BaseTextSticker.onSeekStop(it) }
                view.selectedSticker!!.getTextStickerOrNull()?.requestLayout()
            }
            else -> {
                view.selectedSticker!!.getTextStickerOrNull()
                    ?.let { BaseTextSticker.onSeekStop(it) }
                view.selectedSticker!!.getTextStickerOrNull()?.requestLayout()
            }
        }
    }
}
