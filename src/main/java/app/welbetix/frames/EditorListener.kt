/*
 * Calls ShapeFragment.observeData with the fragment's column count. It then clears the adapter's
 * itemsAppended flag, when an adapter exists, and the fragment's resumed flag.
 */
package app.welbetix.frames

import com.brirevio.design.digital.businessadsmaker.welbetix.ShapeFragment

/**
 * Work posted by [GridPaginationScrollListener] to the shape grid (kind 1): loads the page the
 * listener has just advanced to, and lets the live-data observer merge that page into the adapter.
 */
class EditorListener(private val fragment: ShapeFragment, private val kind: Int) : Runnable {
    override fun run() {
        fragment.observeData(fragment.columnCount)
        fragment.gridAdapter?.itemsAppended = false
        fragment.resumed = false
    }
}
