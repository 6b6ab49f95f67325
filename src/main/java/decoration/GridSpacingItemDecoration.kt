/*
 * Computes per-cell offsets so that a grid's columns get equal gaps, splitting each gap between
 * its two neighbouring cells by column index. Set spanCount, spacing and includeEdge before
 * layout, and each item is assumed to take one span.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps of [spacing] px between the cells of a grid of [spanCount] columns; with
 * [includeEdge] the outer edges get the same gap.
 */
class GridSpacingItemDecoration : RecyclerView.ItemDecoration() {
    var spanCount: Int = 1
    var spacing: Int = 0
    var includeEdge: Boolean = false

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // An item being removed has no adapter position and keeps the rect as it was passed in.
        if (position == RecyclerView.NO_POSITION) return
        // spanCount must be at least 1, or this modulo throws.
        val column = position % spanCount
        if (includeEdge) {
            // With spanCount 3 and spacing 30, the columns get left/right of 30/10, 20/20 and
            // 10/30, so every gap is 30, outer edges included.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            if (position < spanCount) outRect.top = spacing
            outRect.bottom = spacing
        } else {
            // With spanCount 3 and spacing 30, the columns get 0/20, 10/10 and 20/0, giving inner
            // gaps of 30 and no outer edge.
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) outRect.top = spacing
        }
    }
}
