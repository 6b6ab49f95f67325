/*
 * Shows or hides a StickerView's mLayout as the sticker's icons are toggled, moving the layout
 * into position before it is shown.
 */
package app.sticker2

import android.view.View
import com.valrero.vision.stickerview.StickerView

/**
 * The toggleIcons callback a StickerView hands to its selected sticker: the rotate handle layout
 * follows the sticker's corner icons, shown with them and hidden with them. Kind 0 is set when a
 * sticker is selected (StickerView.selectSticker), kind 1 when a sticker's overlay is hidden
 * (StickerItemView.hideOverlay); both keep the handle on the current sticker.
 */
class ToggleIconsCallback(private val stickerView: StickerView, private val kind: Int) : (Boolean) -> Unit {

    override fun invoke(show: Boolean) {
        when (kind) {
            // Kinds 0 and 1 behave the same; any other kind leaves the visibility as it was.
            0, 1 -> {
                if (show && stickerView.mSticker != null) {
                    // The position is updated before the layout becomes visible, so it never
                    // appears at a stale spot. With no current sticker, show true still hides the
                    // layout.
                    stickerView.updateLayoutPosition()
                    stickerView.mLayout.visibility = View.VISIBLE
                } else {
                    stickerView.mLayout.visibility = View.GONE
                }
            }
        }
    }
}
