package app.callbacks3

import androidx.lifecycle.Observer
import app.ads2.NativeAdManager
import app.banner.BannerAdType
import app.helpers.AdsHelper
import app.utils.AppUtils
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.activities.MainActivity
import com.google.android.gms.ads.BaseAdView

/**
 * Wraps a MainActivity reference; holds it strongly for as long as this object lives.
 */
class ActivityHolder(activity: MainActivity) {
    val activity: MainActivity = activity

    /**
     * The home banner: loaded for users without a subscription while ads are on, placed into
     * bannerAdViewHome, and hidden when none loads. (The first-visit analytics events are logged by
     * MainActivity.onCreate.)
     */
    fun setupAdsAndAnalytics() {
        val banner = activity.binding.bannerAdViewHome
        if (activity.getSubscribedFlag() == true || !AppUtils.adsEnabled || !AppUtils.canShowAds(activity)) {
            ViewUtils.hide(banner)
            return
        }
        activity.adsViewModel.bannerLoaded.observe(activity, Observer<BaseAdView> { AdsHelper.showAd(it, banner) })
        activity.adsViewModel.bannerFailed.observe(activity, Observer { ViewUtils.hide(banner) })
        activity.adsViewModel.prepare(activity)
        activity.adsViewModel.loadBanner({ loaded -> if (!loaded) ViewUtils.hide(banner) }, activity, BannerAdType.ADAPTIVE, NativeAdManager.bannerId)
    }
}
