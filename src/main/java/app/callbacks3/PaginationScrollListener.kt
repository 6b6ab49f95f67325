/*
 * Pages two scrolling lists from a single listener type, picking the branch by the kind fixed at
 * construction. Kind 0 treats target as the logo screen's binding and payload as the LogoViewAct.
 * It asks the activity's view model for the next page once the grid's last completely visible item
 * is the adapter's final item, the bottom progress bar is hidden and the device is online. Any
 * other kind treats target as a StaggeredGridLayoutManager and payload as a CardItemFragment. When
 * the scroll reaches the end, it advances the fragment's page and schedules a delayed load, or
 * trims the trailing adapter item on the last page.
 */
package app.callbacks3

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.creation.DeferredCardAction
import com.brirevio.design.digital.businessadsmaker.databinding.ActivityLogoViewBinding as AddContactBinding
import app.utils.AppUtils
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.activities.LogoViewAct
import com.brirevio.design.digital.businessadsmaker.fragments.CardItemFragment

/**
 * Scroll listener that dispatches on [kind] over [target] and [payload].
 *
 * kind: 0=AddContactBinding / LogoViewAct — load the next logo page once the last item is completely
 * visible; else StaggeredGridLayoutManager / CardItemFragment — load the next card page once the end
 * of the list is reached, or drop the trailing item on the last page.
 */
class PaginationScrollListener(val kind: Int, val target: Any?, val payload: Any?) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Both casts depend on kind, so a target or payload of another type throws
        // ClassCastException at the first scroll event.
        when (kind) {
            0 -> {
                val binding = target as AddContactBinding
                val layoutManager = (binding.recyclerView as RecyclerView).layoutManager
                val manager = layoutManager as GridLayoutManager
                val childCount = manager.childCount
                // Looking up the view and then asking for its position gives the position, or -1
                // when no item is completely visible. With an empty adapter, size - 1 is also -1,
                // so that case matches as the end of the list.
                val linearLayoutManager = manager.findViewByPosition(manager.findLastCompletelyVisibleItemPosition())
                val lastPosition =
                    if (linearLayoutManager != null) manager.getPosition(linearLayoutManager) else -1
                val fragmentGalleryAdapter = payload as LogoViewAct
                val itemCount = fragmentGalleryAdapter.rvlogoadapter.items.size
                val linearLayoutManager2 = lastPosition == (fragmentGalleryAdapter.rvlogoadapter.items.size - 1)
                val progressBar: View = binding.bottomProgressBar as ProgressBar
                // isGoInnerIf is used only in the log line below; the branch that follows tests
                // the same conditions again.
                val isGoInnerIf = if (progressBar.visibility != View.VISIBLE) {
                    lastPosition == (fragmentGalleryAdapter.rvlogoadapter.items.size - 1) && AppUtils.isContextOnline(
                        fragmentGalleryAdapter
                    )
                } else {
                    false
                }
                ViewUtils.debugLog("Last Position: $lastPosition | $itemCount | isEqual: $linearLayoutManager2 | is Go Inner If: $isGoInnerIf")
                if (progressBar.visibility != View.VISIBLE) {
                    if (lastPosition == (fragmentGalleryAdapter.rvlogoadapter.items.size - 1) && AppUtils.isContextOnline(
                            fragmentGalleryAdapter
                        )
                    ) {
                        fragmentGalleryAdapter.isLoadingMore = false
                        val i = fragmentGalleryAdapter.currentPage
                        // On the last page nothing is fetched, but the method still returns, so
                        // the offline check below is skipped.
                        if (i != fragmentGalleryAdapter.totalPages) {
                            fragmentGalleryAdapter.currentPage = i + 1
                            ViewUtils.showView(progressBar)
                            ViewUtils.tagLog(
                                "Curent Page: " + fragmentGalleryAdapter.currentPage + " | Total Pages: " + fragmentGalleryAdapter.totalPages,
                                "FFM"
                            )
                            val viewModel = fragmentGalleryAdapter.mViewModel
                            viewModel.fetchPage(
                                fragmentGalleryAdapter.currentPage,
                                fragmentGalleryAdapter.catId.toInt(),
                                fragmentGalleryAdapter.sizeParam.toInt()
                            )
                        }
                        return
                    }
                }
                // Reached when the progress bar is already showing, the end is not reached, or the
                // device is offline. Only the offline case reacts, and it does so again on every
                // scroll callback.
                if (!AppUtils.isContextOnline(fragmentGalleryAdapter)) {
                    ViewUtils.showView(progressBar)
                    Toast.makeText(
                        fragmentGalleryAdapter.currentContext(),
                        fragmentGalleryAdapter.getString(com.brirevio.design.digital.businessadsmaker.R.string.please_connect_internet),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            else -> {
                val layoutManager = target as StaggeredGridLayoutManager
                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                val spanCount = layoutManager.spanCount
                val positions = IntArray(spanCount)
                // first visible position of each span
                layoutManager.findFirstCompletelyVisibleItemPositions(positions)
                // This takes the smallest first-visible position over all spans. For example,
                // positions [12, 10, 11] give 10; with 10 children and 20 items, 10 + 10 >= 20
                // triggers loading.
                val minPosition = if (spanCount == 0) null else {
                    var min = positions[0]
                    for (i in 1..spanCount - 1) {
                        val j = positions[i]
                        if (min > j) min = j
                    }
                    min
                }
                // A layout with zero spans counts as position 0. A -1 result fails the >= 0 test
                // below, so nothing loads.
                val lastVisibleItem = minPosition ?: 0
                val fragment = payload as CardItemFragment
                // Load more when not already loading and the end of the list is reached
                if (!fragment.isLoading &&
                    visibleItemCount + lastVisibleItem >= totalItemCount &&
                    lastVisibleItem >= 0
                ) {

                    // The flag is set before either branch runs, and this listener never resets
                    // it. After the last page is reached, later scrolls do not re-enter this
                    // block.
                    fragment.isLoading = true
                    Log.d("SUBCAT", "loadMoreItems: ${fragment.totalPages} ${fragment.currentPage}")

                    val currentPage = fragment.currentPage
                    if (currentPage == fragment.totalPages) {
                        // A null adapter makes the size test null != 0, which is true; the null
                        // check that follows then skips the removal. Only a non-null trailing item
                        // is removed, and the adapter is told that one item at that index is gone.
                        if (fragment.adapter?.items?.size != 0 && fragment.totalPages > 1) {
                            val adapter = fragment.adapter
                            if (adapter != null) {
                                val items = adapter.items
                                val lastIndex = items.size - 1
                                if (items[lastIndex] != null) {
                                    items.removeAt(lastIndex)
                                    adapter.notifyItemRangeRemoved(lastIndex, 1)
                                }
                            }
                        }
                    } else {
                        fragment.currentPage = currentPage + 1
                        // The page number advances at once, while DeferredCardAction kind 2 runs
                        // on the main thread after 1000 ms.
                        Handler(Looper.getMainLooper()).postDelayed(DeferredCardAction(2, fragment), 1000)

                    }

                }
            }
        }
    }
}
