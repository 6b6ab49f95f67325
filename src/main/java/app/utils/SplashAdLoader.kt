/*
 * showThen hands the activity and next to a ClickAction built with 7 and invokes it at once; that
 * return value is dropped, so next's result never reaches the caller.
 */
package app.utils

import app.privevex.ClickAction
import com.brirevio.design.digital.businessadsmaker.activities.SplashActivity

/**
 * The splash interstitial step of [SplashActivity]: shows the preloaded splash interstitial (waiting
 * up to 15 s for one that is still loading) and then runs the next step, or runs it at once when
 * there is no connection or no ad.
 */
class SplashAdLoader(private val activity: SplashActivity) {
    fun showThen(next: () -> Any?) {
        ClickAction(7, activity, next).invoke()
    }
}
