/*
 * Brackets one show attempt with a true report and a false report through the loading flag. The
 * false report follows in the same call whether or not the ad was shown, so a splash that is
 * already gone still clears the flag.
 */
package app.ads2

import app.data.DatabaseQueryFunction
import com.brirevio.design.digital.businessadsmaker.activities.SplashActivity
import com.google.android.gms.ads.interstitial.InterstitialAd

/**
 * Shows the preloaded splash interstitial; FileUtils.showSplashInterstitial runs it in a coroutine
 * on the main thread. Nothing is shown once the splash is gone. The loading flag is reported
 * around the show. The ad's full-screen callback (InterstitialEventCallback kind 3) runs the next
 * step when it closes.
 */
class SplashInterstitialCoroutine(
    private val ad: InterstitialAd,
    private val loadingFlag: DatabaseQueryFunction,
    private val activity: SplashActivity
) {
    fun invoke() {
        loadingFlag.invoke(true)
        if (!activity.isFinishing && !activity.isDestroyed) {
            ad.show(activity)
        }
        loadingFlag.invoke(false)
    }
}
