/*
 * Restores the Stories editor UI after a save, then continues through StoriesViewNavigator.
 * Non-subscribers with ads enabled go through an interstitial; everyone else continues after a 1.5
 * s delay on the main looper.
 */
package app.callbacks3

import android.os.Handler
import android.os.Looper
import views.ViewFinder
import app.ads2.NativeAdManager
import app.resources2.StringIds
import app.utils.AppUtils
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import app.utils2.ViewUtils

internal suspend fun saveCompleteCallback(activity: StoriesActivity, filePathRef: kotlin.jvm.internal.Ref.ObjectRef<String?>) {
    ViewUtils.hideView(activity.binding.editorLayout.progressView)
    // The flag is cleared before either branch runs, so it is reset even if navigation is slow.
    activity.isSaving = false
    ViewUtils.setViewEnabled(activity.binding.editorLayout.actionView, true)
    if (!activity.subscribedFlag && AppUtils.isAdsEnabled) {
        ViewFinder.showInterstitial(
            NativeAdManager.adUnitId5,
            activity,
            activity.getString(StringIds.save_image),
            StoriesViewNavigator(7, activity, filePathRef)
        )
    } else Handler(Looper.getMainLooper()).postDelayed(StoriesViewNavigator(6, activity, filePathRef), 1500L)
}
