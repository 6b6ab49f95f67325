/*
 * Lets the layer list reorder rows by drag only, moving entries of LayerAdapter.stickers as a row
 * passes others. Long-press drag is turned off, so a drag begins only when code calls startDrag on
 * the ItemTouchHelper.
 */
package app.scroll

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.ui2.LayerAdapter

/**
 * Drag callback of the editor's layer list: rows are dragged up and down (no swipe). While a row
 * is dragged the layer adapter's list follows it; the adapter keeps where the drag started
 * (selectedIndex) and where the row is now (lastIndex), which the drop reports through its onMove.
 */
abstract class DragCallback : ItemTouchHelper.Callback() {

    /** The scroll speed cached by a drag; -1 until a drag computes it. */
    var cachedMaxSpeed: Int = -1

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    override fun isLongPressDragEnabled(): Boolean = false

    override fun isItemViewSwipeEnabled(): Boolean = false

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val adapter = recyclerView.adapter as? LayerAdapter ?: return false
        val from = viewHolder.bindingAdapterPosition
        val to = target.bindingAdapterPosition
        // Positions are checked before anything changes, so a row being removed (position -1) or a
        // stale position cancels the move.
        if (from < 0 || to < 0 || from >= adapter.stickers.size || to >= adapter.stickers.size) return false
        // dragStart keeps the first from of a drag. For example, dragging row 1 to 3 passes 1→2
        // and then 2→3, leaving dragStart 1 and lastIndex 3. dragStart must be set negative again
        // before the next drag begins.
        if (adapter.dragStart < 0) {
            adapter.dragStart = from
        }
        val moved = adapter.stickers.removeAt(from)
        adapter.stickers.add(to, moved)
        adapter.notifyItemMoved(from, to)
        adapter.selectedIndex = adapter.dragStart
        adapter.lastIndex = to
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit
}
