/*
 * A one-method callback through which a row's handle passes its view holder to the drag owner.
 */
package app.drag

import app.scroll.BaseViewHolder

/** Starts dragging a row of a reorderable list (the editor's layer list) from its handle. */
interface DragStartListener {
    fun onStartDrag(holder: BaseViewHolder)
}
