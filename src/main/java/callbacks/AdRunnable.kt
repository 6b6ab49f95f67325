/*
 * Opens a graphic search item, showing an interstitial first when both ad flags are on.
 */
package callbacks

import app.ads2.NativeAdManager
import app.utils.AppUtils
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.activities.GraphicSearchActivity
import com.brirevio.design.digital.businessadsmaker.model.GraphicModel
import views.ViewFinder

/**
 * Posted by the graphic search screen on every third item a non-subscriber opens (kind 0): shows
 * the interstitial while the ad flags allow it, and opens the item once the ad is closed (or at
 * once when no ad fills).
 */
class AdRunnable(
    private val activity: GraphicSearchActivity,
    private val model: GraphicModel?,
    private val kind: Int
) : Runnable {
    override fun run() {
        // If either flag is off, the item opens at once with no ad.
        if (AppUtils.isInterstitialEnabled && AppUtils.isAdsEnabled) {
            // The item opens from the lambda given to showInterstitial. That lambda uses the model
            // captured at construction, which may be null.
            ViewFinder.showInterstitial(
                NativeAdManager.interAd,
                activity,
                activity.getString(R.string.preparing_view),
                { activity.addItem(model) }
            )
        } else {
            activity.addItem(model)
        }
    }
}
