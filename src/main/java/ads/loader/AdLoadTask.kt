/*
 * Suspends only long enough to start one interstitial request on the main dispatcher. The result
 * arrives later through the load callback, which writes the holder's ad field. Callers must
 * therefore read that field after the callback has run, not as soon as invoke returns.
 */
package ads.loader

import android.content.Context
import app.ads2.NativeAdManager
import app.measurement.AdCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the interstitial of an AdCallback in its interstitial-manager role (kind 1, origin = the
 * context) into the holder's ad slot: the app's interstitial unit (NativeAdManager.interAd),
 * requested on the main thread. A failed load leaves the slot empty, so showAd goes straight on.
 */
class AdLoadTask(private val holder: AdCallback) {

    suspend operator fun invoke() {
        // A null origin returns without a request, and a non-Context origin throws
        // ClassCastException.
        val context = holder.origin as Context? ?: return
        withContext(Dispatchers.Main) {
            InterstitialAd.load(
                context,
                NativeAdManager.interAd,
                AdRequest.Builder().build(),
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(ad: InterstitialAd) {
                        holder.ad = ad
                    }

                    override fun onAdFailedToLoad(error: LoadAdError) {
                        holder.ad = null
                    }
                }
            )
        }
    }
}
