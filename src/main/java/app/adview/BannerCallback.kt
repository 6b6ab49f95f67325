/*
 * Logs the splash banner's load result under the activity's tag. A success leaves the container as
 * it is; a failure hides it unless the activity is already destroyed.
 */
package app.adview

import android.util.Log
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.activities.SplashActivity

/**
 * Hears whether the splash banner loaded; without a banner the ad container is hidden again, so no
 * empty space stays on the splash screen.
 */
class BannerCallback(private val activity: SplashActivity) : (Boolean) -> Unit {
    override fun invoke(loaded: Boolean) {
        Log.d(activity.TAG, "splash banner loaded: $loaded")
        if (!loaded && !activity.isDestroyed) {
            ViewUtils.hide(activity.binding.adContainer)
        }
    }
}
