package app.ui

import androidx.recyclerview.widget.ItemTouchHelper.Callback as DragCallback
import app.ui2.LayerAdapter
import app.ui2.HolderDrag
import app.callbacks3.ActionRunnable
import androidx.recyclerview.R.id as ResourceIds
import androidx.core.view.ViewCompat

import android.graphics.Color
import android.util.Log

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections

class SwipeTouchCallback(val adapter: LayerAdapter) : DragCallback() {
    init {
    }
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        val view = viewHolder.itemView
        val elevation = view.getTag(ResourceIds.item_touch_helper_previous_elevation)
        if (elevation is Float) {
            ViewCompat.setElevation(view, elevation)
        }

        // The tag is cleared so a recycled view does not reapply a stale elevation.
        view.setTag(ResourceIds.item_touch_helper_previous_elevation, null)

        // Translation is reset because the dragged view may be reused at rest.
        view.setTranslationX(0.0f)
        view.setTranslationY(0.0f)

        // Check if the ViewHolder is an instance of HolderDrag
        if (viewHolder is HolderDrag) {
            Log.d("FATZ", "onRowClear")
            val holderDrag = viewHolder as HolderDrag
            val itemView = viewHolder.itemView
            itemView.setBackgroundColor(Color.TRANSPARENT)
            // Posted, so the adapter action runs after clearView returns rather than inside it.
            itemView.post( ActionRunnable(4, adapter, holderDrag))

        }
    }

    /** Layer rows are dragged up and down; there is no swipe. */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    /**
     * Moves the dragged layer row over the target row; the position it ends at (lastIndex) is
     * reported to the editor when the drag ends (clearView, ActionRunnable kind 4).
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val from = viewHolder.adapterPosition
        val to = target.adapterPosition
        if (from < 0 || to < 0) return false
        Collections.swap(adapter.stickers, from, to)
        adapter.notifyItemMoved(from, to)
        adapter.lastIndex = to
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }
}
