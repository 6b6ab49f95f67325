/*
 * Finishes a save on StoriesActivity. It hides iconTwo, clears the saving flag and shows
 * buttonOne. It then continues to StoriesViewNavigator, either through a native ad screen or after
 * a delay.
 */
package app.callbacks3

import android.os.Handler
import android.os.Looper
import views.ViewFinder
import app.ads2.NativeAdManager
import app.resources2.StringIds
import app.utils.AppUtils
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import kotlin.jvm.internal.Ref
import app.utils2.ViewUtils
import app.utils2.hide

class ShowSaveResultJob2(
    private val activity: StoriesActivity,
    private val resultRef: Ref.ObjectRef<*>
) {
    suspend fun run() {
        activity.bindingHolder.binding.iconTwo.hide()
        activity.isSaving = false
        ViewUtils.setVisible(activity.bindingHolder.binding.buttonOne, true)
        // Non-subscribers with ads enabled continue through ViewFinder with navigator code 13, and
        // the return skips the delayed path.
        if (!activity.subscribedFlag && AppUtils.showAds) {
            ViewFinder.show(
                NativeAdManager.adUnitId5,
                activity,
                activity.getString(StringIds.save_image),
                StoriesViewNavigator(13, activity, resultRef)
            )
            return
        }
        // Everyone else reaches navigator code 12 after 1.5 seconds, posted on the main looper.
        Handler(Looper.getMainLooper()).postDelayed(
            StoriesViewNavigator(12, activity, resultRef),
            1500L
        )
    }
}
