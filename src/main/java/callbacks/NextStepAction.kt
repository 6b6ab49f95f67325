/*
 * Invoked as a function; it hands SplashAction 4 to the splash ad loader, which runs it after the
 * interstitial step.
 */
package callbacks

import app.callbacks3.SplashAction
import com.brirevio.design.digital.businessadsmaker.activities.SplashActivity

/**
 * What the splash screen does once the purchase state is known: the splash interstitial step, then
 * the next screen (SplashAction 4 opens it).
 */
class NextStepAction(private val activity: SplashActivity) : () -> Unit {
    override fun invoke() {
        // The screen may have closed before this runs; then nothing is shown.
        if (activity.isFinishing || activity.isDestroyed) return
        activity.splashAdLoader.showThen(SplashAction(activity, 4))
    }
}
