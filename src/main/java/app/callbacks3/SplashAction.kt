/*
 * A splash-screen function object whose action code picks one step. Code 0 returns a new
 * SplashAdLoader. Code 1 leaves the splash for the subscription or main screen. Code 2 preloads
 * the interstitial and sets up the banner. Code 3 runs ServiceFactory(16) on the UI thread. Code 4
 * and every other code call openNext.
 */
package app.callbacks3

import android.content.SharedPreferences
import android.util.Log
import android.view.View
import app.adview.BannerCallback
import app.banner.BannerAdType
import app.config.AppConfig
import app.ads2.NativeAdManager
import app.receiver.FileUtils
import app.provider.ServiceFactory
import app.utils2.ViewUtils
import app.utils.AppUtils
import app.utils.SplashAdLoader
import com.brirevio.design.digital.businessadsmaker.activities.MainActivity
import com.brirevio.design.digital.businessadsmaker.activities.NewForYearSubAct
import com.brirevio.design.digital.businessadsmaker.activities.SplashActivity
import java.text.SimpleDateFormat
import java.util.Date

class SplashAction(
    private val activity: SplashActivity,
    private val action: Int
): () -> Any {
    /**
     * Only code 0 returns something other than Unit.
     */
    override fun invoke(): Any {
        when (action) {
            0 -> {
                return SplashAdLoader(activity)
            }
            1 -> {
                // The flag is cleared before navigating away.
                AppUtils.isMainActOnBack = false
                Log.d("isDestroyed", "splash inter load --isMainActonBack-35-->false")
                // The subscription screen opens only when the splash subscription flag is on and
                // canShowSubscription allows it. Otherwise MainActivity opens, and the splash
                // finishes on every path.
                if (AppUtils.subscriptionFromSplash) {
                    if (AppUtils.canShowSubscription(activity)) {
                        Log.d(activity.TAG, "openSubscription: ================>>>> 00")
                        ViewUtils.launchActivity(activity, NewForYearSubAct::class.java, SplashActionHandler(activity, 3))
                        activity.finish()
                    } else {
                        ViewUtils.launchActivity(activity, MainActivity::class.java, SplashActionHandler(activity, 2))
                        activity.finish()
                    }
                } else {
                    ViewUtils.launchActivity(activity, MainActivity::class.java, SplashActionHandler(activity, 2))
                    activity.finish()
                }
            }
            2 -> {
                // Interstitial preloading needs both the preload and the ads switches enabled.
                if (AppUtils.preloadEnabled && AppUtils.adsEnabled) {
                    with(FileUtils) { activity.preloadSplashInterstitial(arrayListOf(NativeAdManager.preloadId)) }
                }
                SimpleDateFormat("dd/MM/yyyy").format(Date())
                val sharedPreferences: SharedPreferences = activity.getSharedPreferences("MySetting", 0)
                sharedPreferences.edit()
                // The stored "subscribe" preference, defaulting to false, is copied into
                // AppConfig.subscribed.
                AppConfig.subscribed = sharedPreferences.getBoolean("subscribe", false)
                // The splash banner is only loaded for users without a subscription
                if (!AppConfig.isSubscribed && AppUtils.splashBannerEnabled && AppUtils.adsEnabled
                    && AppUtils.canShowAds(activity)) {
                    val binding = activity.binding
                    SimpleDateFormat("dd/MM/yyyy").format(Date())
                    val sharedPreferences1: SharedPreferences = activity.getSharedPreferences("MySetting", 0)
                    sharedPreferences1.edit()
                    // The container is hidden when the stored preference marks the user as
                    // subscribed, even after the checks above passed.
                    val visibility = if (sharedPreferences1.getBoolean("subscribe", false)) View.GONE else View.VISIBLE
                    binding.adContainer.visibility = visibility
                    // The three observers are registered before the load starts, so each banner
                    // event reaches a handler.
                    activity.adsViewModel.bannerLoaded.observe(activity, SplashActionHandler(activity, 6))
                    activity.adsViewModel.bannerFailed.observe(activity, SplashActionHandler(activity, 0))
                    activity.adsViewModel.bannerShown.observe(activity, SplashActionHandler(activity, 1))
                    val bannerCallback = BannerCallback(activity)
                    ViewUtils.show(activity.binding.adContainer)
                    // prepare is called before loadBanner on the same view model.
                    activity.adsViewModel.prepare(activity)
                    activity.adsViewModel.loadBanner(bannerCallback, activity, BannerAdType.ADAPTIVE, NativeAdManager.bannerId)
                } else {
                    // When any condition fails, the banner container stays hidden.
                    ViewUtils.hide(activity.binding.adContainer)
                }
                Log.d(
                    "AdsManageRemoteConfig",
                    "Subscription_from_intro=${AppUtils.subscriptionFromIntro}, Subscription_from_homeicon=${AppUtils.subscriptionFromHomeIcon}, Subscription_from_splash=${AppUtils.subscriptionFromSplash} -- SPLASH"
                )
            }
            3 -> {
                // runOnUiThread runs the block at once if already on the UI thread, otherwise it
                // posts it.
                activity.runOnUiThread { ServiceFactory(16).invoke() }
            }
            4 -> {
                SimpleDateFormat("dd/MM/yyyy").format(Date())
                val sharedPreferences: SharedPreferences = activity.getSharedPreferences("MySetting", 0)
                sharedPreferences.edit()
                val subscribed: Boolean = sharedPreferences.getBoolean("subscribe", false)
                // These values are only logged, and openNext runs regardless of them.
                val notLoaded = !AppUtils.interLoaded
                val configSubscribed = AppConfig.isSubscribed
                Log.d("isDestroyed", " splash inter load --36-->$subscribed ++$notLoaded ++ $configSubscribed")
                AppUtils.isMainActOnBack = false
                activity.openNext()
            }
            else -> {
                AppUtils.isMainActOnBack = false
                Log.d("isDestroyed", "splash inter load --isMainActonBack-35-->false")
                activity.openNext()
            }
        }
        return Unit
    }
}
