/*
 * Performs one of four UI updates on a StoreActivity when run, chosen by the action code. 0
 * refreshes the store items, 1 returns the pager to its first page and expands the app bar, 2
 * shows or hides the ad views by subscription state, and any other value animates the search icon.
 */
package app.store.ui

import com.brirevio.design.digital.businessadsmaker.stores.StoreActivity
import app.callbacks3.AppGlobals
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.stores.adsFreeIcon
import com.brirevio.design.digital.businessadsmaker.stores.imgSearch

class StoreUiTask(val activity: StoreActivity, val action: Int) : Runnable {

    override fun run() {
        // Every branch yields Unit, so returning the when expression is the same as running it.
        return when (action) {
            0 -> {
                activity.refreshStoreItems()
            }
            1 -> {
                activity.binding.viewPager.setCurrentItem(0)
                activity.binding.appBar.setExpanded(true, true)
            }
            2 -> {
                try {
                    // If the subscription flag is null, the `!!` throws, and the catch below
                    // leaves every view unchanged.
                    if (!activity.getSubscribedFlag()!!) {
                        // The ads-free icon and the ivPreAds view are swapped only while
                        // AppGlobals.isLoading is true, but the ad frame is toggled in either
                        // case.
                        if (AppGlobals.isLoading) {
                            ViewUtils.show(activity.binding.adsFreeIcon)
                            ViewUtils.hide(activity.binding.ivPreAds)
                        }
                        ViewUtils.show(activity.binding.frameAdsLayout)
                    } else {
                        if (AppGlobals.isLoading) {
                            ViewUtils.hide(activity.binding.adsFreeIcon)
                            ViewUtils.show(activity.binding.ivPreAds)
                        }
                        ViewUtils.hide(activity.binding.frameAdsLayout)
                    }
                } catch (e: Exception) {

                }
            }
            else -> {
                // This is the fallback for every action code other than 0, 1 and 2.
                ViewUtils.setAnimated(activity.binding.imgSearch, true)
            }
        }
    }
}
