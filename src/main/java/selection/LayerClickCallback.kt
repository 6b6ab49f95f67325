/*
 * Forwards layer list events to the host by kind: 6 casts it to StoriesActivity and any other kind
 * to VideoStoryActivity, so a mismatched host throws ClassCastException. The tapped row's index is
 * not used; the sticker alone decides the selection.
 */
package selection

import androidx.recyclerview.widget.RecyclerView
import app.sticker2.StickerItemView
import callback.SelectionListener
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity

/**
 * Layer list host of the editors (kind 6: the poster editor, kind 7: the video editor): a tapped
 * row selects its sticker on the canvas, and a pressed drag handle starts the drag of that row in
 * the screen's item touch helper.
 */
class LayerClickCallback(private val host: Any, private val kind: Int) : SelectionListener {
    override fun select(index: Int, sticker: StickerItemView) {
        when (kind) {
            6 -> (host as StoriesActivity).getStickerView().selectSticker(sticker)
            else -> (host as VideoStoryActivity).getStickerView().selectSticker(sticker)
        }
    }

    override fun startDrag(holder: RecyclerView.ViewHolder) {
        // The video editor's helper is nullable, so a press before it is set starts no drag.
        when (kind) {
            6 -> (host as StoriesActivity).itemTouchHelper.startDrag(holder)
            else -> (host as VideoStoryActivity).itemTouchHelper?.startDrag(holder)
        }
    }
}
