/*
 * Runs one of several UI actions on the graphic search screen, chosen by the caseId given at
 * construction, so one Runnable class serves several posted tasks. Case 0 reacts to a change in
 * subscription status. Cases 1 and 3 load a page, then reset an adapter lock and a pending flag.
 * Case 2 clears focus on the search view and installs a focus listener. Any other id shows the
 * footer.
 */
package app.callbacks3

import app.listeners.SearchFocusListener
import app.ui.SubscriptionType
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.activities.GraphicSearchActivity
import com.brirevio.design.digital.businessadsmaker.model.GraphicModel

class GraphicSearchRunnable(private val activity: GraphicSearchActivity, private val caseId: Int) : Runnable {
    override fun run() {
        when(caseId){

            0 -> {
                // Compares the live status with the cached wasSubscribed, so work happens only on
                // a transition. A change from subscribed to unsubscribed just updates the cache
                // and leaves item types untouched.
                if (activity.isSubscribed() != activity.wasSubscribed) {
                    activity.wasSubscribed = activity.isSubscribed()
                    // Once subscribed, every listed graphic is unlocked
                    if (activity.wasSubscribed == true) {
                        val searchAdapter = activity.searchAdapter
                        if (searchAdapter != null) {
                            // Every element of dataList is cast to GraphicModel, and notifyChanged
                            // runs once after the loop rather than once per item.
                            for (`object` in searchAdapter.dataList) {
                                (`object` as GraphicModel).subType = SubscriptionType.FREE
                            }
                            searchAdapter.notifyChanged()
                        }
                    }
                }
            }

            1 -> {
                // Case 3 below follows the same pattern but reads nextPage and searchAdapter, and
                // it clears isPendingLoad instead of isSearchPending.
                activity.loadSearchResults(activity.pageCount)
                val adapter = activity.adapter
                if (adapter != null) {
                    adapter.isLocked=false
                }

                activity.isSearchPending=false
            }

            2 -> {
                activity.binding.mCLSearchView?.clearFocus()
                // The listener is built with case 3, which ties a focus change on the search view
                // to the page load in case 3 here.
                activity.binding.mCLSearchView.setOnQueryTextFocusChangeListener(SearchFocusListener(activity, 3))
            }

            3 -> {
                activity.loadSearchData(activity.nextPage)
                val searchAdapter = activity.searchAdapter
                if (searchAdapter != null) {
                    searchAdapter.isLocked = false
                }
                activity.isPendingLoad = false
            }

            // Case 4 and the else branch do the same thing.
            4 -> {
                ViewUtils.show(activity.binding.footerView)
            }

            else -> {
                ViewUtils.show(activity.binding.footerView)
            }
        }

    }
}
