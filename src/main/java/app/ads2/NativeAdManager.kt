/*
 * Holds the ad unit ids, read from string resources when the object is first initialised, and
 * drives native ads through one request path. requestNativeAd loads a single ad and records it in
 * nativeAd. loadNativeAd stores a successful result under a placement key. showNativeAd either
 * takes that stored ad out of the map or requests a fresh one, and placeAd builds the visible view
 * in both cases. The preloaded map and nativeAd live for the whole process, and a preloaded entry
 * is removed only when showNativeAd takes it.
 */
package app.ads2

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.config.AppConfig
import app.resources2.ResourceIds
import app.resources2.StringIds
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * The app's ad unit ids and its native ads: preloading a native ad under a placement key,
 * and showing one in a screen's ad frame (inflating the screen's ad layout, filling its asset
 * views and swapping the shimmer placeholder for it).
 */
object NativeAdManager {
    private const val TAG = "NativeAdManager"

    // Read once, when the ids are first used; an id missing from the resources reads as "".
    private fun adString(id: Int): String = runCatching { MyApplicationClass.appContext?.getString(id) }.getOrNull() ?: ""

    /** App-open ad unit. */
    @JvmField
    val adUnitId1: String = adString(StringIds.app_open_ad_id)

    // Interstitial ad unit, under the names the screens use for it.
    @JvmField
    val interAd: String = adString(StringIds.interstitial_ad_id)

    @JvmField
    val instance: String = interAd

    @JvmField
    val adUnit: String = interAd

    @JvmField
    val adUnitId: String = interAd

    @JvmField
    val adUnitId5: String = interAd

    @JvmField
    val nativeAds: String = interAd

    @JvmField
    val loadingStates: String = interAd

    // Native ad unit, under the names the screens use for it.
    @JvmField
    val adUnitId8: String = adString(StringIds.mNativeAdsid)

    @JvmField
    val adUnitId9: String = adUnitId8

    @JvmField
    val defaultTag: String = adUnitId8

    // The same ids under the names other holders gave them (AdUnitIds.nativeAdId,
    // LoggerStub.nativeAdUnit, AppConstant.adUnitId3, AdIds.preloadId / bannerId).
    @JvmField
    val nativeAdId: String = adUnitId8

    @JvmField
    val nativeAdUnit: String = adUnitId8

    /**
     * adUnitId3, like preloadId below, aliases the interstitial unit, not the native one.
     */
    @JvmField
    val adUnitId3: String = interAd

    /** The splash interstitial that is preloaded while the splash screen waits. */
    @JvmField
    val preloadId: String = interAd

    /** Banner ad unit (adaptive banners of the splash and home screens). */
    @JvmField
    val bannerId: String = adString(StringIds.mBannerAdsid)

    /** The native ad loaded last; screens that find one show it without a new request. */
    @JvmField
    var nativeAd: NativeAd? = null

    // Preloaded ads by placement key, each shown once.
    private val preloaded = HashMap<String, NativeAd>()

    /**
     * Requests one native ad of the native ad unit. Subscribers and processes where ads were
     * switched off get [onFailed] at once.
     */
    fun requestNativeAd(context: Context, adUnitId: String, onLoaded: (NativeAd) -> Unit, onFailed: (String) -> Unit) {
        // The ads-off check runs before any loader is built, so no request is made and onFailed
        // gets a fixed reason string.
        if (AppConfig.adsDisabled) {
            onFailed("ads disabled")
            return
        }
        try {
            // nativeAd is overwritten before onLoaded runs, so the callback already sees the new
            // ad there.
            val loader = AdLoader.Builder(context, adUnitId)
                .forNativeAd { ad ->
                    nativeAd = ad
                    onLoaded(ad)
                }
                .withAdListener(object : AdListener() {
                    // The error code is dropped; only the message is logged and passed on.
                    override fun onAdFailedToLoad(error: LoadAdError) {
                        Log.d(TAG, "native ad failed: " + error.message)
                        onFailed(error.message)
                    }
                })
                .build()
            loader.loadAd(AdRequest.Builder().build())
        } catch (t: Throwable) {
            // Only a throw while building or starting the request sets
            // MyApplicationClass.adsDisabled; an ordinary load failure leaves it untouched.
            MyApplicationClass.adsDisabled = true
            Log.e(TAG, "native ad request failed", t)
            onFailed(t.toString())
        }
    }

    /**
     * Preloads a native ad for the placement [adKey]; [onDone] hears whether one is ready. A
     * placement that already holds an ad is not requested again.
     */
    fun loadNativeAd(context: Context, adKey: String, onDone: (Boolean) -> Unit) {
        // A key that already holds an ad reports true without a request; the ad stays stored until
        // showNativeAd takes it.
        if (preloaded[adKey] != null) {
            onDone(true)
            return
        }
        // Preloads always use the native unit, whatever the key. On failure nothing is stored, so
        // a later call with the same key requests again.
        requestNativeAd(context, adUnitId8, { ad ->
            preloaded[adKey] = ad
            onDone(true)
        }, {
            onDone(false)
        })
    }

    /**
     * Shows a native ad for [adKey] in [container] using the layout [layoutResId]: the preloaded
     * ad of that placement if there is one, otherwise a fresh request. While loading the shimmer
     * runs; on success [admobFactory] is called, on failure the frame and shimmer are hidden and
     * [onAdLoadState] is called.
     */
    @JvmStatic
    fun showNativeAd(
        activity: Activity,
        container: FrameLayout,
        layoutResId: Int,
        shimmerLayout: ShimmerFrameLayout,
        adKey: String,
        admobFactory: () -> Any?,
        onAdLoadState: () -> Any?
    ) {
        // remove both reads and clears the entry, so a preloaded ad is placed at most once, and
        // this path never starts the shimmer.
        val ready = preloaded.remove(adKey)
        if (ready != null) {
            placeAd(activity, container, layoutResId, shimmerLayout, ready)
            admobFactory()
            return
        }
        shimmerLayout.visibility = View.VISIBLE
        shimmerLayout.startShimmer()
        requestNativeAd(activity, adUnitId8, { ad ->
            if (activity.isFinishing || activity.isDestroyed) {
                return@requestNativeAd
            }
            placeAd(activity, container, layoutResId, shimmerLayout, ad)
            admobFactory()
        }, {
            // Failure hides both the shimmer and the whole frame, so no empty ad box remains. When
            // ads are disabled, this runs synchronously right after the shimmer started.
            shimmerLayout.stopShimmer()
            shimmerLayout.visibility = View.GONE
            container.visibility = View.GONE
            onAdLoadState()
        })
    }

    @JvmName("showNativeAdWithCallbacks")
    fun showNativeAd(
        context: Context,
        adViewTarget: FrameLayout,
        layoutId: Int,
        shimmerView: ShimmerFrameLayout,
        adId: String,
        onAdLoaded: () -> Unit,
        onAdFailed: () -> Unit
    ) {
        // The cast throws ClassCastException for a context that is not an Activity, such as the
        // application context.
        val activity = context as Activity
        showNativeAd(
            activity = activity,
            container = adViewTarget,
            layoutResId = layoutId,
            shimmerLayout = shimmerView,
            adKey = adId,
            admobFactory = { onAdLoaded() },
            onAdLoadState = { onAdFailed() }
        )
    }

    /** Inflates [layoutResId], fills its asset views from [ad] and makes it the frame's content. */
    private fun placeAd(
        context: Context,
        container: FrameLayout,
        layoutResId: Int,
        shimmerLayout: ShimmerFrameLayout,
        ad: NativeAd
    ) {
        // Inflating with the frame as parent but not attached gives the root the frame's layout
        // params; addView attaches it later.
        val root = LayoutInflater.from(context).inflate(layoutResId, container, false)
        // The layout may use a NativeAdView as its root or nest one under nativeAdView. If it does
        // neither, the assets are still filled, but setNativeAd is never called.
        val adView = root as? NativeAdView ?: root.findViewById(ResourceIds.nativeAdView)
        // Every asset view is optional, so a layout without one simply skips that asset.
        val headline = root.findViewById<TextView?>(ResourceIds.ad_headline)
        val body = root.findViewById<TextView?>(ResourceIds.ad_body)
        val callToAction = root.findViewById<TextView?>(ResourceIds.ad_call_to_action)
        val icon = root.findViewById<ImageView?>(ResourceIds.ad_app_icon)
        val media = root.findViewById<MediaView?>(ResourceIds.ad_media)

        headline?.text = ad.headline
        body?.text = ad.body
        // An empty body or call to action keeps its space (INVISIBLE), while a missing icon
        // collapses (GONE).
        body?.visibility = if (ad.body.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        callToAction?.text = ad.callToAction
        callToAction?.visibility = if (ad.callToAction.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
        val iconDrawable = ad.icon?.drawable
        icon?.setImageDrawable(iconDrawable)
        icon?.visibility = if (iconDrawable != null) View.VISIBLE else View.GONE

        // The asset views are assigned to the ad view before setNativeAd, so they are known to it
        // when the ad is attached.
        if (adView != null) {
            adView.headlineView = headline
            adView.bodyView = body
            adView.callToActionView = callToAction
            adView.iconView = icon
            adView.mediaView = media
            adView.setNativeAd(ad)
        }

        shimmerLayout.stopShimmer()
        shimmerLayout.visibility = View.GONE
        // Clearing the frame first drops any earlier ad or placeholder, so repeated shows replace
        // the content instead of stacking it.
        container.removeAllViews()
        container.addView(root)
        container.visibility = View.VISIBLE
    }
}
