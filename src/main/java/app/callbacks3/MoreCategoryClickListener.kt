/*
 * Click handler for MoreCategoryActivity; its type picks the action. Type 1 goes back. Type 0 and
 * every other type run the same retry check. If the activity is not loading, it shows a "connect
 * to the internet" toast. If it is loading and the network is available, it re-lays out and hides
 * the error container. If it is loading and offline, it does nothing.
 */
package app.callbacks3

import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import app.resources2.StringIds
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.activities.MoreCategoryActivity

import com.brirevio.design.digital.businessadsmaker.databinding.ActivityMoreCategoryBinding

// MoreCategoryActivity's views and state under the names this handler reads.
private val ActivityMoreCategoryBinding.frameLayout get() = errorContainer
private fun MoreCategoryActivity.hasInternet0() = isNetworkAvailable
private fun MoreCategoryActivity.getActivityContext() = activityContext

internal class MoreCategoryClickListener(
    private val activity: MoreCategoryActivity,
    private val type: Int,
) : (Any?) -> Unit {

    override fun invoke(view: Any?) {
        when (type) {
            0 -> {
                // The clicked object must be a View, or the cast throws; the View itself is not
                // used afterwards.
                val it = view as View
                     val screenName = MoreCategoryActivity.initialViewId
                     // When isLoading is false, only the toast is shown, whatever the network
                     // state.
                     if (!activity.isLoading) {
                         Toast.makeText(
                             activity.getActivityContext(),
                             activity.getString(StringIds.please_connect_internet),
                             Toast.LENGTH_SHORT
                         ).show()
                     } else if (activity.hasInternet0()) {
                         (activity.binding.frameLayout as FrameLayout).requestLayout()
                         // requestLayout runs just before the error container is hidden. Both
                         // happen only when isLoading is true and isNetworkAvailable reports a
                         // connection.
                         ViewUtils.hide(activity.binding.frameLayout as FrameLayout)
                     }
            }
            1 -> {
                val it = view as View
                     val screenName = MoreCategoryActivity.initialViewId
                     // Type 1 ignores the loading and network state and hands the click straight
                     // to the activity's back handling.
                     activity.onBackPressed()
            }
            else -> {
                // Any type other than 0 and 1 repeats the type 0 retry check exactly.
                val it = view as View
                     val screenName = MoreCategoryActivity.initialViewId
                     if (!activity.isLoading) {
                         Toast.makeText(
                             activity.getActivityContext(),
                             activity.getString(StringIds.please_connect_internet),
                             Toast.LENGTH_SHORT
                         ).show()
                     } else if (activity.hasInternet0()) {
                         (activity.binding.frameLayout as FrameLayout).requestLayout()
                         ViewUtils.hide(activity.binding.frameLayout as FrameLayout)
                     }
            }
        }
    }
}
