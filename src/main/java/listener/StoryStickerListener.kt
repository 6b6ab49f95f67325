package listener

import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.xiaopo.flying.sticker.Sticker
import com.xiaopo.flying.sticker.StickerView

/**
 * Operation listener of the poster editor's second ("flying") sticker view, which the editor
 * keeps locked. The call site passes only the activity and nothing in the tree says what the
 * editor did with these events, so none of them changes editor state.
 */
class StoryStickerListener(private val activity: StoriesActivity) : StickerView.OnStickerOperationListener {
    override fun onStickerAdded(sticker: Sticker) = Unit
    override fun onStickerClicked(sticker: Sticker) = Unit
    override fun onStickerDeleted(sticker: Sticker) = Unit
    override fun onStickerDragFinished(sticker: Sticker) = Unit
    override fun onStickerTouchedDown(sticker: Sticker) = Unit
    override fun onStickerZoomFinished(sticker: Sticker) = Unit
    override fun onStickerFlipped(sticker: Sticker) = Unit
    override fun onStickerDoubleTapped(sticker: Sticker) = Unit
}
