/*
 * Runnable that replays deferred work for a CardItemFragment, chosen by the action code: 0 does
 * nothing, 1 reacts to a change in subscription state, and any other code reloads data for the
 * pending key and clears the adapter's hasLoaded and the fragment's cardRevealed flags.
 */
package app.creation

import app.ui.SubscriptionType
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.activities.MainActivity
import com.brirevio.design.digital.businessadsmaker.fragments.CardItemFragment
import com.brirevio.design.digital.businessadsmaker.model.ImageDataModel

class DeferredCardAction(private val action: Int, private val fragment: CardItemFragment) : Runnable {
    override fun run() {
        when (action) {
            // this action has nothing to run
            0 -> {}

            1 -> {
                val f = fragment

                // lastState caches the last seen isSubscribed() value, so the rest runs only when
                // that value changes to true. With tab index 5 the pending tab is revealed;
                // otherwise every item becomes FREE and the category and video views are hidden.
                if (f.isSubscribed() == f.lastState) return
                f.lastState = f.isSubscribed()
                if (f.lastState != true) return

                if (f.tabIndex == 5) f.animateReveal(f.pendingTab)
                else {
                    f.adapter?.apply {
                        items.forEach { (it as ImageDataModel).subType = SubscriptionType.FREE }
                        notifyDataSetChanged()
                    }

                    try {
                        (f.requireActivity() as MainActivity).categoryFragment?.view?.let { ViewUtils.hide(it) }
                        (f.requireActivity() as MainActivity).videoFragment?.view?.let { ViewUtils.hide(it) }
                    } catch (e: Exception) {
                    }
                }
            }

            else -> {
                fragment.loadData(fragment.pendingKey)
                fragment.adapter?.hasLoaded = false
                fragment.cardRevealed = false
            }
        }
    }
}
