/*
 * Acts as a no-argument callback for the language screen. Invoking it runs the kind 0 action and
 * returns Unit for every kind.
 */
package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.activities.FirstLanguageAct

/**
 * Told by NativeAdManager.showNativeAd when the language screen's native ad failed to load: kind
 * 0 hides the ad card, the shimmer and the ad frame, so no empty ad space is left.
 */
class GestureListener(private val activity: FirstLanguageAct, private val kind: Int) : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            0 -> activity.hideAdViews()
        }
        return Unit
    }
}
