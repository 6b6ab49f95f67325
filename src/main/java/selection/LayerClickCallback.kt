package selection

import androidx.recyclerview.widget.RecyclerView
import app.sticker2.StickerItemView
import callback.SelectionListener
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity

/**
 * Layer list host of the poster editor (kind 6): a tapped row selects its sticker on the canvas,
 * and a pressed drag handle starts the drag of that row in the editor's item touch helper.
 */
class LayerClickCallback(private val activity: StoriesActivity, private val kind: Int) : SelectionListener {
    override fun select(index: Int, sticker: StickerItemView) {
        activity.getStickerView().selectSticker(sticker)
    }

    override fun startDrag(holder: RecyclerView.ViewHolder) {
        activity.itemTouchHelper.startDrag(holder)
    }
}
