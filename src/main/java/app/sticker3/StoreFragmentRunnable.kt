/*
 * Runs deferred store fragment work, with kind choosing the job. Kind 0 syncs hasMoreItems with
 * the subscription state and may unlock every item, kind 1 hides the header progress bar, and any
 * other kind loads a page and resets the flags StoreFragmentCallback uses to accept the next page.
 */
package app.sticker3

import app.ui.SubscriptionType
import app.utils2.hide
import com.brirevio.design.digital.businessadsmaker.stores.StoreActivity
import com.brirevio.design.digital.businessadsmaker.stores.progressBar12
import com.brirevio.design.digital.businessadsmaker.stores.fragments.PlaceholderFragment

class StoreFragmentRunnable(
    private val fragment: PlaceholderFragment,
    private val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                fragment.apply {
                    // Only when isSubscribed differs from hasMoreItems is the flag updated, taking
                    // subscribedFlag's value; items are marked FREE only if that value is true.
                    if (isSubscribed() != hasMoreItems) {
                        hasMoreItems = subscribedFlag()
                        if (hasMoreItems) {
                            mGraphicAdapter.items.forEach {
                                it.subType = SubscriptionType.FREE
                            }
                            mGraphicAdapter.refresh()
                        }
                    }
                }
            }

            1 -> {
                // Throws if the fragment is detached or not hosted by a StoreActivity.
                val activity = (fragment.activity as StoreActivity)
                val progressBar = activity.binding.progressBar12
                progressBar.hide()
            }

            else -> {
                fragment.apply {
                    loadPage(pageSize)
                    // Clearing initialLoaded and isRefreshing lets StoreFragmentCallback kind 0
                    // merge the next delivered page.
                    mGraphicAdapter.initialLoaded = false
                    isRefreshing = false
                }
            }
        }
    }
}
