/*
 * Retries the language screen's large native ad. Kind 0 requests the ad again unless the screen is
 * finishing or destroyed, and passes the result to LanguageActivityHandler kind 5.
 */
package app.callbacks3

import app.ads2.NativeAdManager
import com.brirevio.design.digital.businessadsmaker.activities.FirstLanguageAct

/**
 * Posted by LanguageActivityHandler kind 5 when the language screen's large native ad was not
 * ready: kind 0 asks for the "language_1_1" ad again and hands the answer back to kind 5, which
 * shows it or retries later.
 */
class StickerDeleteListener(private val activity: FirstLanguageAct, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                // A finished screen makes no request, so the retry chain stops here.
                if (activity.isFinishing || activity.isDestroyed) return
                NativeAdManager.loadNativeAd(activity, "language_1_1") { loaded ->
                    LanguageActivityHandler(activity, 5).invoke(loaded)
                }
            }
        }
    }
}
