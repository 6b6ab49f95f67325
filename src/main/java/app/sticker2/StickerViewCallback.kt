/*
 * Sets the visibility of a StickerView's mLayout whenever the sticker's icons are toggled, with
 * the callback's kind fixed at construction.
 */
package app.sticker2

import android.view.View
import com.valrero.vision.stickerview.StickerView

/**
 * A sticker's icon toggle (StickerItemView.toggleIcons), set by its StickerView: kind 0 (set when
 * the sticker is selected) shows the rotate handle layout with the icons and hides it with them;
 * kind 1 (set when the overlay is hidden for a removed sticker) keeps the handle layout hidden.
 */
class StickerViewCallback(private val stickerView: StickerView, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(show: Boolean) {
        when (kind) {
            // Kind 0 follows show. Every other kind hides the layout whatever show is, so kind 2
            // with show true also gives GONE.
            0 -> stickerView.mLayout.visibility = if (show) View.VISIBLE else View.GONE
            else -> stickerView.mLayout.visibility = View.GONE
        }
    }
}
