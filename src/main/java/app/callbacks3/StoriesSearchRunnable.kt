/*
 * Runs one of several UI actions on SearchDataActivity, chosen by the type given at construction.
 * It can refresh item subscription tags after a subscription change, hide the progress frame, or
 * set up the search view's layout direction, focus and focus listener.
 */
package app.callbacks3

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.SearchView
import app.listeners.SearchFocusListener
import app.ui.SubscriptionType
import app.utils2.checkTag
import app.utils2.hideView
import com.brirevio.design.digital.businessadsmaker.activities.SearchDataActivity
import com.brirevio.design.digital.businessadsmaker.model.ImageDataModel

internal class StoriesSearchRunnable(val activity: SearchDataActivity, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> {

                // Acts only when the subscription state differs from the cached one, then caches it.
                if (activity.isSubscribed() != activity.wasSubscribed) {
                    activity.wasSubscribed = activity.isSubscribed()
                    // Only a change to subscribed rewrites items; a change back to unsubscribed
                    // only updates the cached flag.
                    if (activity.wasSubscribed) {

                        // Every item in both adapters, when present, is marked FREE, and each
                        // adapter is told its whole data set changed so all rows redraw.
                        activity.adapter?.apply {
                            for (data in items as ArrayList<ImageDataModel>) {
                                data.subType = SubscriptionType.FREE
                            }
                            notifyDataSetChanged()
                        }
                        activity.resultAdapter?.apply {
                            for (data in items as ArrayList<ImageDataModel>) {
                                data.subType = SubscriptionType.FREE
                            }
                            notifyDataSetChanged()
                        }
                    }
                }
            }

            // Types 1 and 2 both just hide the progress frame.
            1, 2 -> {
                (activity.binding.flProgressbarLayout as FrameLayout).hideView()
            }

            else -> {
                val currentConfig = activity.resources.configuration
                // Layout direction 1 is View.LAYOUT_DIRECTION_RTL. Both branches force the search
                // view to LTR, and only the RTL branch also sets start gravity.
                if (currentConfig.layoutDirection == 1) {
                    "is Arabic".checkTag("ALEXMORGANNNNN")
                    (activity.binding.searchView as SearchView).layoutDirection = View.LAYOUT_DIRECTION_LTR
                    (activity.binding.searchView as SearchView).gravity = Gravity.START
                } else {
                    "is Not Arabic".checkTag("ALEXMORGANNNNN")
                    (activity.binding.searchView as SearchView).layoutDirection = View.LAYOUT_DIRECTION_LTR
                }
                (activity.binding.searchView as SearchView).clearFocus()
                (activity.binding.searchView as SearchView).setOnQueryTextFocusChangeListener(
                    SearchFocusListener(activity, 4)
                )
            }
        }
    }
}
