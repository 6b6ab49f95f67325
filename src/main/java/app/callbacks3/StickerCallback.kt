/*
 * Turns each observer value or click of the graphic search screen into view changes, chosen by
 * kind and sharing the activity's binding, its two adapters and its paging fields. Result pages go
 * through addPage, which swaps the trailing LOAD row for the new rows. Whether the adapter is
 * empty then decides whether the no-results or retry layout shows. The progress overlay is shown
 * only while a list is empty, and is hidden once a page, an error or a loading-off signal arrives.
 */
package app.callbacks3

import app.functions.Callback2
import app.ui.SubscriptionType
import app.ui2.GraphicAdapter2
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.activities.GraphicSearchActivity
import com.brirevio.design.digital.businessadsmaker.model.GraphicModel

/**
 * The graphic search screen's observers and clicks (GraphicSearchActivity); kind says what the
 * value is.
 * - Keyword search (loadSearchData, searchAdapter): 3 a page of results (GraphicModel list, with a
 *   LOAD row while more pages remain) or false when the request failed, 4 the number of pages,
 *   5 an error text, 6 true while a page is requested and false once it is in, 7 the screen's
 *   loading state (false when the search is left).
 * - Typed query (loadSearchResults, resultAdapter): 10 a page of results (or false/null on
 *   failure), 11 the number of pages or an error text, 0 the filter text ("" for a new query),
 *   1 true while a page is requested, 2 the loading state.
 * - 8 the error text was tapped (search again), 9 the network state changed.
 */
class StickerCallback(private val activity: GraphicSearchActivity, private val kind: Int) : Callback2 {

    override fun invoke(value: Any?): Any? {
        val binding = activity.binding
        when (kind) {
            3 -> {
                ViewUtils.hide(binding.flProgressbarLayout)
                // A page that comes before the history (which builds the list) has no list to go to.
                val adapter = activity.keywordAdapter ?: return Unit
                // showNoResults runs only when a real page came and still left the list empty; a
                // failed request (addPage false) changes nothing here.
                if (addPage(adapter, value) && adapter.itemCount == 0) {
                    activity.showNoResults()
                }
            }
            // A non-Int value is ignored, so currentPage keeps its old number.
            4 -> (value as? Int)?.let { activity.currentPage = it }
            5 -> {
                ViewUtils.hide(binding.flProgressbarLayout)
                // An error before any result leaves the screen empty: the retry layout is shown.
                if ((activity.keywordAdapter?.itemCount ?: 0) == 0) {
                    activity.showErrorLayout()
                }
            }
            6 -> {
                // true shows the overlay only for the first page; later pages load with rows
                // already on screen, so it stays hidden.
                if (value == true && (activity.keywordAdapter?.itemCount ?: 0) == 0) {
                    ViewUtils.show(binding.flProgressbarLayout)
                } else if (value == false) {
                    ViewUtils.hide(binding.flProgressbarLayout)
                }
            }
            // Both loading states share this branch. Only false acts, hiding the overlay and the
            // footer; true is ignored.
            7, 2 -> if (value == false) {
                ViewUtils.hide(binding.flProgressbarLayout)
                ViewUtils.hide(binding.footerView)
            }
            10 -> {
                ViewUtils.hide(binding.flProgressbarLayout)
                ViewUtils.hide(binding.footerView)
                val adapter = activity.adapter ?: return Unit
                // A query's first page (or its failure: nothing found) replaces what the list holds,
                // which may be the last query's page, handed again to the observers it registers.
                if (activity.pageCount == 1) adapter.dataList.clear()
                if (addPage(adapter, value)) {
                    ViewUtils.show(binding.nsvSearchResult)
                    if (adapter.itemCount == 0) {
                        activity.showNoResults()
                    } else {
                        ViewUtils.hide(binding.errorLayout)
                    }
                } else if (adapter.itemCount == 0) {
                    // Nothing found (the server answers an empty search with an error code).
                    adapter.notifyChanged()
                    activity.showNoResults()
                }
            }
            11 -> {
                // An Int is the last page number. Any other value (an error text) ends loading,
                // and shows no-results only if the list is empty.
                if (value is Int) {
                    activity.lastPage = value
                } else {
                    ViewUtils.hide(binding.flProgressbarLayout)
                    ViewUtils.hide(binding.footerView)
                    if ((activity.adapter?.itemCount ?: 0) == 0) {
                        activity.showNoResults()
                    }
                }
            }
            // A null or empty filter (a new query) hides the error layout, and a non-empty text
            // leaves it as it is. A non-null value that is not a String throws ClassCastException.
            0 -> if ((value as String?).isNullOrEmpty()) {
                ViewUtils.hide(binding.errorLayout)
            }
            1 -> {
                // true reveals the results scroll view and, for an empty list, the overlay; false
                // only hides the overlay.
                if (value == true) {
                    ViewUtils.show(binding.nsvSearchResult)
                    if ((activity.adapter?.itemCount ?: 0) == 0) {
                        ViewUtils.show(binding.flProgressbarLayout)
                    }
                } else if (value == false) {
                    ViewUtils.hide(binding.flProgressbarLayout)
                }
            }
            8 -> {
                // A tap on the error text searches again from the first page.
                ViewUtils.hide(binding.frameContainer)
                activity.loadSearchData(1)
            }
            9 -> {
                val online = value == true
                activity.hasNetwork = online
                // errorLayoutShown is the screen's connection flag: the query submission runs only
                // while it is set, and Back shows the retry layout while it is clear.
                val wasOnline = activity.errorLayoutShown
                activity.errorLayoutShown = online
                // Coming (back) online hides the retry layout and loads the keyword results.
                if (online && !wasOnline) {
                    ViewUtils.hide(binding.frameContainer)
                    // Loading resumes at the activity's nextPage rather than at page 1.
                    activity.loadSearchData(activity.nextPage)
                }
            }
        }
        return Unit
    }

    /**
     * Appends a page to adapter: the trailing LOAD row of the previous page is dropped and the new
     * rows (with their own LOAD row) are added. False when value is not a page (a failed request).
     */
    private fun addPage(adapter: GraphicAdapter2, value: Any?): Boolean {
        // A non-list value (false or null on failure) returns false before the rows are touched,
        // so a failed request keeps the old LOAD row.
        val page = value as? List<*> ?: return false
        val rows = adapter.dataList
        // Example: rows [a, b, LOAD] and page [c, LOAD] give [a, b, c, LOAD]. The old LOAD row is
        // removed first, so only the newest one stays at the end.
        if (rows.isNotEmpty() && rows[rows.size - 1].subType == SubscriptionType.LOAD) {
            rows.removeAt(rows.size - 1)
        }
        for (item in page) {
            // Items already in the list (by equals) and entries that are not GraphicModel are
            // skipped, so a page handed again to a new observer adds no duplicates.
            if (item is GraphicModel && !rows.contains(item)) {
                rows.add(item)
            }
        }
        adapter.notifyChanged()
        return true
    }
}
