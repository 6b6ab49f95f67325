package app.extensions

import android.app.Activity
import android.app.ProgressDialog
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * Loads an interstitial for [adUnitId] while [message] is shown, shows it, and runs [onDone] once
 * the ad is dismissed. When no ad can be loaded or shown, [onDone] runs right away, so the action
 * behind the ad always happens.
 */
@Suppress("DEPRECATION")
fun showInterstitialAd(adUnitId: String, activity: Activity, message: String, onDone: () -> Any?) {
    val progress = ProgressDialog(activity).apply {
        setMessage(message)
        setCancelable(false)
        show()
    }
    InterstitialAd.load(activity, adUnitId, AdRequest.Builder().build(),
        object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                if (progress.isShowing) progress.dismiss()
                ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        onDone()
                    }

                    override fun onAdFailedToShowFullScreenContent(error: com.google.android.gms.ads.AdError) {
                        onDone()
                    }
                }
                ad.show(activity)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                if (progress.isShowing) progress.dismiss()
                onDone()
            }
        })
}
