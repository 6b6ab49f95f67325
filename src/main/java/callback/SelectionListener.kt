package callback

import androidx.recyclerview.widget.RecyclerView
import app.sticker2.StickerItemView

/**
 * Host of the editor's layer list (LayerAdapter): told when a layer row is picked and when the
 * drag handle of a row is pressed.
 */
interface SelectionListener {
    /** The sticker at [index] of the layer list was tapped. */
    fun select(index: Int, sticker: StickerItemView)

    /** The drag handle of [holder]'s row went down; the host starts the drag of that row. */
    fun startDrag(holder: RecyclerView.ViewHolder)
}
