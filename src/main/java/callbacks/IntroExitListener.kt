package callbacks

import android.os.Bundle
import app.utils.AppUtils
import com.brirevio.design.digital.businessadsmaker.activities.ViewPagerOneActivity

/**
 * Extras of the subscription offer opened when the onboarding pager is left with back: it was
 * reached from the splash flow (so closing the offer goes on to home) and from the onboarding.
 */
class IntroExitListener(val activity: ViewPagerOneActivity, val kind: Int) : (Bundle) -> Unit {
    override fun invoke(bundle: Bundle) {
        bundle.putString("AppOpen", "SplashScreen")
        bundle.putString("isFromNew", "isOnboarding")
        bundle.putString("source_screen", AppUtils.sourceScreen)
        bundle.putBoolean("isFromNotify", false)
    }
}
