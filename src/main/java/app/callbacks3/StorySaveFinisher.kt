/*
 * Finishes a save on the stories screen by showing the second icon, clearing the busy flag and
 * re-enabling the first button, then handing off to a StoriesViewNavigator. Non-premium users with
 * the save ad enabled see a native ad first and navigate with case 9 from its callback. Everyone
 * else gets case 8 after a 1.5 second delay.
 */
package app.callbacks3

import android.os.Handler
import android.os.Looper
import app.ads2.NativeAdManager
import views.ViewFinder
import app.utils.AppUtils
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import kotlin.jvm.internal.Ref

class StorySaveFinisher(
    private val activity: StoriesActivity,
    private val callbackRef: Ref.ObjectRef<*>,
) {

    fun finish() {

        ViewUtils.show(activity.binding.binding.iconTwo)
        activity.isBusy = false
        ViewUtils.setEnabled(activity.binding.binding.buttonOne, true)

        if (!activity.isPremium() && AppUtils.isSaveAdEnabled) {

            ViewFinder.showAd(
                NativeAdManager.adUnitId5,
                activity,
                activity.getString(R.string.save_image)
            ) {
                @Suppress("UNCHECKED_CAST")
                val callback =
                    StoriesViewNavigator(9, activity, callbackRef)
                callback.run()
            }

        } else {

            // The 1500 ms delay is posted to the main looper, so the navigator runs on the UI
            // thread even if finish is called from elsewhere.
            Handler(Looper.getMainLooper()).postDelayed({
                @Suppress("UNCHECKED_CAST")
                val callback =
                    StoriesViewNavigator(8, activity, callbackRef)
                callback.run()

            }, 1500)
        }
    }
}
