/*
 * Stores the clicked position in a static selection field of MultiTypeAdapter, shared by all its
 * instances, and redraws every row so the old highlight clears. It then passes the item to the
 * listener. Any mode other than 1 writes selectedColorIndex.
 */
package app.actions

import android.view.View
import app.adapter.MultiTypeAdapter

/**
 * Click on a QR option row of [MultiTypeAdapter]: the row becomes the selected one (mode 1 the
 * gradient selection, mode 2 the colour-scheme selection), the list redraws and the adapter's
 * listener gets the item.
 */
class AdapterClickAction(
    private val adapter: MultiTypeAdapter,
    private val item: Any?,
    private val position: Int,
    private val mode: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        if (mode == 1) {
            MultiTypeAdapter.selectedPosition = position
        } else {
            MultiTypeAdapter.selectedColorIndex = position
        }
        adapter.notifyDataSetChanged()
        adapter.listener.invoke(item)
    }
}
