/*
 * Implements every operation callback with an empty body, so the locked sticker view can report
 * adds, taps, drags, zooms, flips, double taps and deletions without side effects.
 */
package flying

import com.xiaopo.flying.sticker.Sticker
import com.xiaopo.flying.sticker.StickerView

/**
 * Operation listener of the video editor's second ("flying") sticker view (kind 10), which the
 * editor keeps locked. The call site passes only the screen and nothing in the tree says what the
 * editor did with these events, so none of them changes editor state.
 */
class FlyingStickerListener(private val host: Any, private val kind: Int) : StickerView.OnStickerOperationListener {
    /**
     * Each callback returns Unit at once; to give one of them behaviour, turn its expression body
     * into a block.
     */
    override fun onStickerAdded(sticker: Sticker) = Unit
    override fun onStickerClicked(sticker: Sticker) = Unit
    override fun onStickerDeleted(sticker: Sticker) = Unit
    override fun onStickerDragFinished(sticker: Sticker) = Unit
    override fun onStickerTouchedDown(sticker: Sticker) = Unit
    override fun onStickerZoomFinished(sticker: Sticker) = Unit
    override fun onStickerFlipped(sticker: Sticker) = Unit
    override fun onStickerDoubleTapped(sticker: Sticker) = Unit
}
