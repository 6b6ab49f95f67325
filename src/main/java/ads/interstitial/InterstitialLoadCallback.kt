/*
 * Receives the result of an interstitial load and stores it in one of two places picked by the
 * constructor. The first constructor (kind 0) puts the ad, or null on failure, into an AdCallback,
 * clears AdFlags.isLoading and enables or disables a TaggedHolder to match. The second (kind 1)
 * serves the splash: a loaded ad goes to FileUtils.splashInterstitialAd and ends
 * splashAdPreloading. On failure it drops the head of the queue and asks FileUtils to preload
 * again from what remains, so the next entry is tried.
 */
package ads.interstitial

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import ads.state.AdFlags
import android.content.Context
import android.util.Log
import app.core.TaggedHolder
import app.measurement.AdCallback
import app.receiver.FileUtils

class InterstitialLoadCallback : InterstitialAdLoadCallback {

    /**
     * Fixed by the constructor; state and host hold different types for 0 and 1, and the callbacks
     * cast them on that basis.
     */
    private val kind: Int
    private val state: Any
    private val host: Any
    private val label: String

    /** kind=0: the loaded ad is kept in [adHolder] */
    constructor(adHolder: AdCallback, nav: TaggedHolder, text: String) : super() {
        this.kind = 0
        this.state = adHolder
        this.host = nav
        this.label = text
    }

    /** kind=1: splash interstitial loaded from a queue */
    constructor(queue: ArrayList<*>, label: String, context: Context) : super() {
        this.kind = 1
        this.state = queue
        this.label = label
        this.host = context
    }

    @Override
    override fun onAdFailedToLoad(adError: LoadAdError) {
        val c = this.host
        val q = this.state
        if (this.kind == 0) {
            AdFlags.isLoading = false
            (q as AdCallback).ad = null
            Log.d("TAG", "InterstitialAd: =============>> failedtoload " + adError.message)
            (c as TaggedHolder).setEnabled(false)
            return
        }
        // Removing index 0 before preloading again keeps the failed entry from being retried; with
        // an empty queue nothing is removed and the empty list is passed on.
        val queue = q as ArrayList<*>
        if (!queue.isEmpty() && queue.size > 0) {
            queue.removeAt(0)
        }
        Log.d("TAG_Interstitial", "Splash Interstitial failed: " + label + " error=" + adError.message)
        with(FileUtils) { (c as Context).preloadSplashInterstitial(queue as ArrayList<String>) }
    }

    @Override
    override fun onAdLoaded(loadedContent: InterstitialAd) {
        val ad = loadedContent
        val c = this.host
        val q = this.state
        if (this.kind == 0) {
            AdFlags.isLoading = false
            (q as AdCallback).ad = ad
            Log.d("TAG", "InterstitialAd: =============>> loaded " + label)
            (c as TaggedHolder).setEnabled(true)
            return
        }
        Log.d("TAG_Interstitial", "Splash Interstitial loaded: " + label)
        FileUtils.splashInterstitialAd = ad
        FileUtils.splashAdPreloading = false
    }
}
