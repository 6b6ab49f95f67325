/*
 * Shifts the current sticker held by the fragment's sticker callback along x or y according to a
 * direction code. It then asks the parent StickerView to update its layout position so the move
 * shows on screen. Codes outside 0 to 3 match no branch and change nothing.
 */
package app.editor.callbacks

import com.brirevio.design.digital.businessadsmaker.navigation.segments.StickerPositionFragment
import com.valrero.vision.stickerview.StickerView

// Moves the current sticker by one pixel (0: left, 1: up, 2: right, 3: down) and refreshes its parent.
fun nudgeSticker(i: Int, fragment: StickerPositionFragment) {
    // Each branch reads and writes one coordinate, so a call moves exactly one unit; for example,
    // code 2 on a sticker at x 40 leaves x at 41. For codes 1 to 3 a parent that is not a
    // StickerView skips the refresh.
    when (i) {
        0 -> {
            fragment.mStickerCallback.currentSticker.x =
                fragment.mStickerCallback.currentSticker.x - 1
            (fragment.mStickerCallback.currentSticker.parent as StickerView).updateLayoutPosition()
        }

        1 -> {
            fragment.mStickerCallback.currentSticker.y =
                fragment.mStickerCallback.currentSticker.y - 1
            (fragment.mStickerCallback.currentSticker.parent as? StickerView)?.updateLayoutPosition()
        }

        2 -> {
            fragment.mStickerCallback.currentSticker.x =
                fragment.mStickerCallback.currentSticker.x + 1
            (fragment.mStickerCallback.currentSticker.parent as? StickerView)?.updateLayoutPosition()
        }

        3 -> {
            fragment.mStickerCallback.currentSticker.y =
                fragment.mStickerCallback.currentSticker.y + 1
            (fragment.mStickerCallback.currentSticker.parent as? StickerView)?.updateLayoutPosition()
        }
    }
}
