/*
 * Drives a search screen from a query listener whose three untyped constructor fields are cast on
 * every call: first to the SearchDataActivity, second to the working suggestion list and third to
 * the list of stored keywords. A text change switches the screen to its suggestion panels and
 * refills the suggestion adapter from keyword matches. A submit records the query, resets paging
 * and progress flags on the activity, and disables the search view. When no result is loaded yet,
 * it also rebuilds the result list and starts loading page 1. All state the two methods share
 * lives on the activity.
 */
package app.data

// Out of the build. The search-screen query listener role of AppDao (onQueryTextChange /
// onQueryTextSubmit over an older SearchDataActivity: requireBinding(), lastQuery, canSearch,
// suggestionAdapter, SearchResultAdapter, loadResults ...), moved here verbatim from AppDao.kt.
// Nothing in src/main/java builds an AppDao for that role: activities.SearchDataActivity (as
// written now) sets its own SearchView.OnQueryTextListener, and the members and classes this body
// names exist nowhere (adapters.SearchResultAdapter, search.ItemComparator,
// search.SearchItemCallback, widget.QueryTextListener).

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.brirevio.design.digital.businessadsmaker.activities.SearchDataActivity
import com.brirevio.design.digital.businessadsmaker.model.KeyWord.KeyWordModelItem
import com.brirevio.design.digital.businessadsmaker.search.model.SearchModel
import com.brirevio.design.digital.businessadsmaker.utility.WrapContentStaggeredGridLayoutManager
import adapters.SearchResultAdapter
import app.scroll.ScrollListener
import search.ItemComparator
import search.SearchItemCallback
import app.utils2.hideView
import app.utils2.logDebug
import app.utils2.logWithTag
import app.utils2.revealView
import app.utils2.showView
import app.search.SearchViewModel
import widget.QueryTextListener

class AppDaoSearchRole(@JvmField var first: Any?, @JvmField var second: Any?, @JvmField var third: Any?) : QueryTextListener {
    /**
     * Suggestions are rebuilt on every change: a trimmed, case-insensitive substring match over
     * the stored keywords. A null or empty query clears the list but leaves the adapter showing
     * its old items.
     */
    override fun onQueryTextChange(s1: String?) {
        logDebug("Query Text Change: $s1")
        // The cast list is cleared at the start of every change, so it only ever holds suggestions
        // for the current text; a wrong type in second fails here with a ClassCastException.
        val c1 = second as ArrayList<Any?>
        c1.clear()
        val b1 = first as SearchDataActivity

        // Inside this block requireBinding, suggestionAdapter and the other bare names resolve
        // against the activity, and the binding is fetched again for each view.
        with(b1) {
            // The panels switch before the empty check, so even clearing the text brings back the
            // suggestion views and hides the results.
            showView(requireBinding().suggestionScroll as NestedScrollView)
            showView(requireBinding().headerLayout as ConstraintLayout)
            showView(requireBinding().recentRecycler as RecyclerView)
            showView(requireBinding().titleText as TextView)
            showView(requireBinding().keywordRecycler as RecyclerView)
            hideView(requireBinding().resultScroll as NestedScrollView)
            if (s1 != null && s1.length > 0) {
                val matches = ArrayList<KeyWordModelItem>()
                // Both sides are lowercased and trimmed, so a query of "  Sale" matches a keyword
                // named "Summer sale"; third must hold KeyWordModelItem entries.
                for (string in third as ArrayList<KeyWordModelItem>) {
                    if (string.getName()
                            .lowercase()
                            .trim()
                            .contains(s1.lowercase().trim())
                    ) {
                        matches.add(string)
                    }
                }

                for (item in matches) {
                    // At most 8 suggestions are kept, since items are added one at a time from an
                    // empty list.
                    if (c1.size != 8) c1.add(
                        SearchModel(
                            item.getName()
                        )
                    )
                }

                // The adapter's own list is emptied and refilled in place and then refreshed. With
                // no adapter set, the suggestions stay only in second.
                suggestionAdapter?.let { adapter ->
                    val items = adapter.items as ArrayList<Any?>
                    items.clear()
                    items.addAll(c1)
                    adapter.refresh()
                }
            }
        }

    }

    override fun onQueryTextSubmit(m: String?) {
        logWithTag("Click Submite", "ALEXMORGANIIIII")
        val b1 = first as SearchDataActivity
        with(b1) {
            Log.d(tag, "onQueryTextSubmit: 1 $m  $lastQuery")
            // Submits are ignored while searching is disabled, and when the same query is
            // submitted again while results are already visible.
            if (!canSearch) {
                return
            }
            if (lastQuery == m && (requireBinding().resultScroll as NestedScrollView).visibility == View.VISIBLE) {
                Log.d(tag, "onQueryTextSubmit: return  2")
                return
            }
            Log.d(tag, "onQueryTextSubmit: done  $m  $lastQuery")
            // The progress layout is shown and the empty layout hidden before the null check on
            // the next line.
            showView(requireBinding().progressLayout as FrameLayout)
            hideView(requireBinding().emptyLayout as ConstraintLayout)
            // A null query throws here, after the progress layout has been shown.
            lastQuery = m!!
            Log.d(tag, "onQueryTextSubmit: 2 $m  $m")
            // Page 1 and isLastPage false restart paging for the new query, and this page matches
            // the loadResults call at the end.
            page = 1
            // 2 when results were hidden and 0 when they were already showing.
            scrollState = if ((requireBinding().resultScroll as NestedScrollView).visibility == View.GONE) 2 else 0
            isLastPage = false
            Log.d(tag, "flProgressbarLayout: show(1)")
            isProgressVisible = true
            (requireBinding().searchView as SearchView).clearFocus()
            isSuggestionOpen = false
            // The placeholder suggestion resets paging and focus but starts no load and leaves the
            // search view enabled.
            if (m == "No Suggestions") {
                return
            }
            (requireBinding().searchView as SearchView).isEnabled = false
            (requireBinding().searchView as SearchView).isFocusable = false
            Log.wtf("FATZ", "setUpQueryRecyclerView: 2211 1: $m | ${!isResultLoaded}")
            // When a result is already loaded, the method ends with the view disabled and starts
            // no new load.
            if (!isResultLoaded) {
                resultAdapter?.let {
                    // The size is read once, and removing index 0 that many times leaves the list
                    // empty. Three items give three removals and one range notice of (0, 3).
                    val removeCount = it.items.size
                    // Items are removed one by one and then announced as a single range, so the
                    // adapter gets one notification.
                    if (removeCount > 0) {
                        for (i in 0 until removeCount) {
                            it.items.removeAt(0)
                        }
                        it.notifyItemRangeRemoved(0, removeCount)
                    }
                }
                // Progress is revealed and the no-result layout hidden while the new list is
                // prepared.
                revealView(requireBinding().progressLayout as FrameLayout)
                hideView(requireBinding().noResultLayout as FrameLayout)
                isResultMode = true
                logWithTag("Set Up Query Recycler View", "ALEXMORGANIIIII")
                // A two-span staggered grid is installed as the result recycler's layout manager.
                WrapContentStaggeredGridLayoutManager(2).apply {
                    (requireBinding().resultRecycler as RecyclerView).layoutManager = this
                }
                (requireBinding().resultRecycler as RecyclerView).itemAnimator = null
                (requireBinding().resultRecycler as RecyclerView).isNestedScrollingEnabled = false
                (requireBinding().resultRecycler as RecyclerView).setHasFixedSize(false)
                // A fresh adapter, layout manager and scroll listener are installed on each search
                // that has no loaded result, and loading starts at page 1.
                resultAdapter = SearchResultAdapter(
                    viewModelLazy.value as SearchViewModel,
                    this, this,
                    ArrayList(),
                    requireBinding().resultRecycler as RecyclerView,
                    ItemComparator(1),
                    SearchItemCallback(this, 0), 1
                ).apply {
                    setPagingEnabled(true)
                }
                (requireBinding().resultRecycler as RecyclerView).adapter = resultAdapter

                // The scroll listener is built with the submitted query m, so later scrolling
                // works with this query even if lastQuery changes.
                requireBinding().let {
                    (it.resultScroll as NestedScrollView).setOnScrollChangeListener(ScrollListener(20, this, m))
                }
                // Loading starts at page 1 for m, the same page set above.
                loadResults(1, m)
            }
        }
    }
}
