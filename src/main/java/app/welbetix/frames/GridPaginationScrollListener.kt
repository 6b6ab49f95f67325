/*
 * Watches a grid's scrolling and, once the last item is on screen, schedules the next page load
 * for one of two host fragments. The constructor used picks the fragment: ShapeFragment gives type
 * 0, PlaceholderFragment type 1. Each host has a busy flag, pendingReload or isLoading, that is
 * set true before scheduling, so further scroll events do nothing until it is cleared;
 * ShapeLiveDataObserver writes pendingReload from live data. Each branch compares two page
 * counters, and when they differ it increments one and posts a runnable on the main looper after
 * 1000 ms.
 */
package app.welbetix.frames

import android.os.Handler
import android.os.Looper
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.util.Log
import com.brirevio.design.digital.businessadsmaker.base.BaseFragment
import com.brirevio.design.digital.businessadsmaker.welbetix.ShapeFragment
import com.brirevio.design.digital.businessadsmaker.stores.fragments.PlaceholderFragment
import app.sticker3.StoreFragmentRunnable

class GridPaginationScrollListener : RecyclerView.OnScrollListener {
    val type: Int
    val fragment: BaseFragment
    var layoutManager: GridLayoutManager

    constructor(layoutManager: GridLayoutManager, fragment: ShapeFragment) : super() {
        type = 0
        this.fragment = fragment
        this.layoutManager = layoutManager
    }

    constructor(layoutManager: GridLayoutManager, fragment: PlaceholderFragment) : super() {
        type = 1
        this.fragment = fragment
        this.layoutManager = layoutManager
    }


    override fun onScrolled(v: RecyclerView, dx: Int, dy: Int) {


        val visibleItemCount: Int = layoutManager.childCount
        val totalItemCount: Int = layoutManager.itemCount

        val pastVisibleItems: Int = layoutManager.findFirstVisibleItemPosition()

        val isPendingLoading = when (type) {
            0 -> (fragment as ShapeFragment).pendingReload
            else -> (fragment as PlaceholderFragment).isLoading
        }


        // The end is reached when the visible children plus the first visible position cover the
        // item count: with 6 visible, the first at position 14 and 20 items, 6 + 14 = 20 triggers
        // a load.
        if (!isPendingLoading && visibleItemCount + pastVisibleItems >= totalItemCount) {    // loading callback workflow for both grids
            // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION, which is -1, when
            // nothing is laid out, so an empty grid triggers nothing.
            if (pastVisibleItems >= 0) {
                when (type) {
                    0 -> {
                        fragment as ShapeFragment
                        fragment.pendingReload = true
                        logPages(
                            fragment.pageIndex,
                            fragment.columnCount,
                            "loadMoreItems: ",
                            " ",
                            fragment.className
                        )
                        // Equal counters mean no page is scheduled and pendingReload stays true;
                        // this branch then only drops the footer row, and only when the adapter
                        // has items and pageIndex is above 1.
                        if (fragment.columnCount == fragment.pageIndex) {
                            val adapter = fragment.gridAdapter
                            if (!(adapter != null && adapter.items.size == 0 || fragment.pageIndex <= 1)) {
                                fragment.gridAdapter?.removeLoadingItem()
                            }
                        } else {

                            fragment.columnCount++
                            Handler( Looper.getMainLooper()).postDelayed(EditorListener(fragment, 1),
                                1000L)
                        }
                    }
                    else ->{
                        fragment as PlaceholderFragment
                        fragment.isLoading = true
                        logPages(
                            fragment.currentPage,
                            fragment.pageSize,
                            "loadMoreItems: ",
                            " ",
                            fragment.className
                        )
                        // When the counters are equal nothing is scheduled and isLoading stays
                        // true, so later scrolls on this grid trigger no further loads from here.
                        if (fragment.pageSize != fragment.currentPage) {

                            fragment.pageSize++

                            Handler(Looper.getMainLooper()).postDelayed(
                                StoreFragmentRunnable(fragment, 2),
                                1000L
                            )
                        }
                    }
                }
            }
        }

    }
}

/** Logs the page counters of a load-more: prefix, page, separator and page count, under tag. */
private fun logPages(page: Int, pages: Int, prefix: String, separator: String, tag: String?) {
    Log.d(tag, prefix + page + separator + pages)
}
