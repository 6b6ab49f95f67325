/*
 * Runs deferred trending-screen tasks chosen by kind. Kind 0 syncs isPremium with the current
 * subscription state. When the user becomes subscribed it also hides MainActivity's image and
 * video buttons and the loading container, and marks every adapter item FREE. Kind 1 invokes
 * MainActivity's backCallback, and kind 2 animates the image view. Any other kind reloads the
 * current tab and resets the paging flags.
 */
package app.creation

import android.view.animation.DecelerateInterpolator
import app.resources2.DimenRes
import app.ui.SubscriptionType
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.activities.MainActivity
import com.brirevio.design.digital.businessadsmaker.fragments.TrendingFragment

class TrendingRunnable(val fragment: TrendingFragment, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val b = fragment

                // Work is done only when the subscription state differs from isPremium; becoming
                // unsubscribed only updates the flag.
                if ((b.isSubscribed() == true) != b.isPremium) {
                    val subscribed = b.isSubscribed() == true
                    b.isPremium = subscribed
                    if (subscribed) {
                        ViewUtils.hide((b.requireActivity() as MainActivity).binding.imageButton)
                        ViewUtils.hide((b.requireActivity() as MainActivity).binding.videoButton)
                        ViewUtils.hide(b.binding.loadingContainer)
                        val adapter = b.trendingAdapter
                        if (adapter != null) {
                            for (item in adapter.items) {
                                item.subType = SubscriptionType.FREE
                            }
                            // notifyDataSetChanged redraws every item so the FREE subtype shows
                            // up.
                            adapter.notifyDataSetChanged()
                        }
                    }
                }
                return
            }
            1 -> {
                val b = fragment
                // The context is cast to MainActivity, so this throws if the fragment is hosted by
                // another activity.
                b.requireContext().let { requireContext ->
                    (requireContext as MainActivity).backCallback.invoke()
                    return
                }
            }
            2 -> {
                val b = fragment

                // The image slides to the squareMinus15 dimension, and DecelerateInterpolator with
                // factor 2.0 slows it more sharply near the end.
                b.binding.imageView?.animate()?.translationY(
                    b.resources.getDimension(DimenRes.squareMinus15)
                )?.setInterpolator(DecelerateInterpolator(2.0f))?.start()

                return
            }
            else -> {
                val b = fragment
                b.loadTrendingItems(b.tabIndex)
                val adapter = b.trendingAdapter
                if (adapter != null) {
                    adapter.appended = false
                }

                // Clearing isFirstLoad lets TrendingObserver kind 0 accept the next page that
                // arrives.
                b.isFirstLoad = false
                return
            }
        }
    }
}
