/*
 * Reacts to events on a category search screen, with kind picking one of five behaviours that read
 * or update fields on the given activity. Kind 1 fills or pages searchAdapter and sets
 * resultsLiveData to false, while kind 2 sets it to true. Kind 3 stores a received Boolean in
 * isAdShown, which kind 0 checks before hiding panelOne. Any other kind calls onBackPressed.
 */
package app.callbacks3

import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import app.resources2.StringIds
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.activities.CategoryItemActivity
import com.brirevio.design.digital.businessadsmaker.model.ImageDataModel

class CategoryItemHandler(
    @JvmField val activity: CategoryItemActivity,
    @JvmField val kind: Int,
) : (Any?) -> Any {
    override fun invoke(input: Any?): Any {
        when (kind) {
            0 -> {
                val t = input as View
                // Kind 3 writes the last Boolean it received into isAdShown; while that value is
                // false the toast shows and the panel stays as it is.
                if (!activity.isAdShown) {
                    Toast.makeText(
                        activity.getHostContext(),
                        StringIds.please_connect_internet,
                        Toast.LENGTH_SHORT
                    ).show()
                } else if (activity.checkInternetConnection()) {
                    (activity.binding.panelOne as FrameLayout).requestLayout()
                    ViewUtils.hide(activity.binding.panelOne as FrameLayout)
                }
                return Unit
            }

            1 -> {
                val t = input as List<ImageDataModel?>?
                Log.d(activity.screenName, "loadQueryPage: ${t?.size}")
                activity.resultsLiveData.setValue(false)
                // This runs before the page check, so a null list still clears resultsLiveData and
                // sets isResultLoaded to false.
                activity.isResultLoaded = t != null
                if (activity.currentPage == 1) {
                    try {
                        Log.d(activity.screenName, "loadQueryPage: ${t?.size}")
                        // A null list, or one that is not an ArrayList, fails the cast; the
                        // exception is swallowed and the adapter stays unchanged.
                        activity.searchAdapter?.replaceItems(t as ArrayList<ImageDataModel>)
                    } catch (e: Exception) {
                        // Failures while filling the adapter are ignored.
                    }
                } else if (!activity.isLoading) {
                    if (activity.searchAdapter?.items?.size != 0) activity.searchAdapter?.removeLoadingFooter()
                    try {
                        activity.searchAdapter?.addItems(t as ArrayList<ImageDataModel?>)
                        // This is set only after addItems succeeds. Once it is true, later calls
                        // with currentPage other than 1 skip this branch and their items are not
                        // added.
                        activity.isLoading = true
                    } catch (e: Exception) {
                        // Failures while filling the adapter are ignored.
                    }
                }
                return Unit
            }

            2 -> {
                val t = input as String?
                Log.d(activity.screenName, "loadQueryPage: ${t}")
                // Null also differs from "", so a null message sets resultsLiveData to true as
                // well.
                if (t != "") {
                    activity.resultsLiveData.setValue(true)
                }
                return Unit
            }

            3 -> {
                val t = input as Boolean?
                if (t != null) {
                    activity.isAdShown = t
                    if (t) {
                        if (activity.checkInternetConnection()) {
                            (activity.binding.panelOne as FrameLayout).requestLayout()
                            ViewUtils.hide(activity.binding.panelOne as FrameLayout)
                        } else {
                            activity.setupErrorView()
                        }
                    } else {
                        Log.d(activity.screenName, "connectionLiveData: isConnected ${t}")
                        activity.setupErrorView()
                    }
                }
                return Unit
            }

            else -> {
                val t = input as View
                Log.d("TAG", "onAdLoaded: ===========>>>>>> ${456000}")
                activity.onBackPressed()
                return Unit
            }
        }
    }
}
