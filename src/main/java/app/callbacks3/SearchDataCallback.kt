/*
 * Serves as a single-argument callback for the search data screen, with behavior chosen by caseId.
 * Cases 0 to 2 show, hide or empty the banner ad container. Case 3 handles a query, case 4 handles
 * a network availability change, and any other id re-checks the stored network state. The network
 * path stores availability on the activity; when the activity is also connected, it reruns the
 * search or redisplays the items if the error container was visible, then hides that container.
 * Otherwise it shows the error. Unit is always returned.
 */
package app.callbacks3

import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import app.helpers.AdsHelper
import app.ads.AdListener
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.activities.SearchDataActivity

class SearchDataCallback(private val activity: SearchDataActivity, private val caseId: Int,) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        when(caseId){
            0 -> {
                // The argument must be the ad listener whose banner is placed in the frame.
                val it = p1 as AdListener
                AdsHelper.showBanner(
                    it,
                    activity.binding().frameAdsLayouts
                )
            }

            1 -> {
                activity.binding().frameAdsLayouts.isVisible = false
            }

            2 -> {
                activity.binding().frameAdsLayouts.removeAllViews()
            }

            3 -> {
                // An empty string only clears the pending flag; any other value also sets
                // loadingState to true.
                val query = p1 as String?
                activity.isSearchPending = false
                if (query != "") {
                    activity.loadingState.value = true
                }
            }

            4 -> {
                val isNetworkAvailable = p1 as Boolean?
                isNetworkAvailable?.let {
                    activity.isInternetAvailable= it
                    if (activity.isInternetAvailable) {
                        // Both the passed flag and the activity's own isConnected must hold;
                        // failing either one shows the error state.
                        if (activity.isConnected()) {
                            Log.d(activity.logTag, "bindCallbacks: good morning - errorContainer - ")
                            if (activity.binding().errorContainer.visibility == View.VISIBLE) {
                                // The visible view decides how to recover. With results showing,
                                // the search reruns at lastPage with the saved query; otherwise
                                // the item list is shown again from pageCount.
                                if (activity.binding().resultScroll.visibility == View.VISIBLE) {
                                    Log.d(
                                        activity.logTag,
                                        "bindCallbacks: good morning - mCLSearchView - " + activity.lastPage + " " + activity.searchQuery!!
                                    )
                                    activity.searchQuery?.let { it1 ->
                                        activity.searchWith(
                                            activity.lastPage,
                                            it1
                                        )
                                    }
                                } else {
                                    Log.d(
                                        activity.logTag,
                                        "bindCallbacks: good morning - " + activity.pageCount + " " + activity.itemList.size
                                    )
                                    activity.showItems(activity.pageCount, activity.itemList)
                                }
                            }
                            // The container is hidden whenever the activity is connected, even if
                            // it was not visible.
                            activity.binding().errorContainer.requestLayout()
                            ViewUtils.hide(activity.binding().errorContainer)
                        } else {
                            activity.showError()
                        }
                    } else {
                        activity.showError()
                    }

                }
            }

            else -> {

                // Uses the flag stored by case 4, so it reflects the last reported availability,
                // not a fresh check. When that flag is true but isConnected fails, nothing
                // happens.
                if (!activity.isInternetAvailable) {
                    Toast.makeText(
                        activity.activityContext(),
                        activity.getString(R.string.please_connect_internet),
                        Toast.LENGTH_SHORT
                    ).show()
                } else if(activity.isConnected()){
                    activity.binding().errorContainer.requestLayout()
                    ViewUtils.hide(activity.binding().errorContainer)
                }


            }
        }
        return Unit

    }
}
