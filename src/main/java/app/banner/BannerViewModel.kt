/*
 * Builds one AdMob AdView per loadBanner call, sized to the screen width. It reports the outcome
 * twice: through the LiveData fields the screen observes and through the onResult callback. Only
 * the latest view is kept in adView, and prepare and onCleared destroy it. loadBanner does not
 * drop an earlier view itself, so prepare should run before every new request.
 */
package app.banner

import android.app.Activity
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.BaseAdView
import com.google.android.gms.ads.LoadAdError

/**
 * The banner of a screen (the splash screen's adaptive banner): loads one AdView and reports it
 * through LiveData, which the screen observes for as long as it lives.
 */
class BannerViewModel : ViewModel() {
    /** The loaded banner, ready to be placed into the screen's banner frame. */
    val bannerLoaded: MutableLiveData<BaseAdView> = MutableLiveData()

    /** The error of a banner that could not be loaded. */
    val bannerFailed: MutableLiveData<LoadAdError> = MutableLiveData()

    /** False when the banner shown so far is dropped before a new one is requested. */
    val bannerShown: MutableLiveData<Boolean> = MutableLiveData()

    /**
     * The most recent requested view, loaded or not; it is null after prepare or onCleared.
     */
    private var adView: AdView? = null

    /**
     * Drops the banner of an earlier request, so the frame never shows two banners.
     */
    fun prepare(activity: Activity) {
        adView?.destroy()
        adView = null
        Log.d("BannerViewModel", "prepare banner for ${activity.javaClass.simpleName}")
        // This uses the value setter, so prepare must be called on the main thread.
        bannerShown.value = false
    }

    /**
     * Requests one banner for [adUnitId]; [onResult] hears whether it loaded.
     */
    fun loadBanner(onResult: (Boolean) -> Unit, activity: Activity, type: BannerAdType, adUnitId: String) {
        val view = AdView(activity)
        view.adUnitId = adUnitId
        view.setAdSize(adaptiveSize(activity))
        view.adListener = object : AdListener() {
            override fun onAdLoaded() {
                // Observers receive the same AdView object that adView holds until the next
                // prepare.
                bannerLoaded.value = view
                onResult(true)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                Log.d("BannerViewModel", "banner failed: ${error.message}")
                bannerFailed.value = error
                // Each request calls onResult once, after the matching LiveData update.
                onResult(false)
            }
        }
        adView = view
        val builder = AdRequest.Builder()
        // The collapsible banners tell AdMob where they are anchored; the adaptive one sends no extras.
        when (type) {
            BannerAdType.ADAPTIVE -> Unit
            BannerAdType.COLLAPSIBLE_TOP ->
                builder.addNetworkExtrasBundle(AdMobAdapter::class.java, Bundle().apply { putString("collapsible", "top") })
            BannerAdType.COLLAPSIBLE_BOTTOM ->
                builder.addNetworkExtrasBundle(AdMobAdapter::class.java, Bundle().apply { putString("collapsible", "bottom") })
        }
        view.loadAd(builder.build())
    }

    /** Full screen width in dp; the height keeps the 320x50 ratio, between 50 and 90 dp. */
    private fun adaptiveSize(activity: Activity): AdSize {
        val metrics = activity.resources.displayMetrics
        // The width is truncated to whole dp: 1080 pixels at density 2.75 gives 392 dp.
        val widthDp = (metrics.widthPixels / metrics.density).toInt()
        // Worked values: 392 dp gives round(61.25) = 61; 800 dp gives 125, capped to 90; 280 dp
        // gives 44, raised to 50.
        val height = Math.max(50, Math.min(90, Math.round(widthDp / 320.0f * 50.0f)))
        return AdSize(widthDp, height)
    }

    /**
     * Releases the last view when the ViewModel is cleared; bannerLoaded may still reference it.
     */
    override fun onCleared() {
        adView?.destroy()
        adView = null
    }
}
