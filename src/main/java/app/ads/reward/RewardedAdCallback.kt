/*
 * Receives the outcome of a rewarded ad load and stores the loaded ad, or null on failure, in the
 * shared ActivityBinding holder. It then reports success or failure to the RewardLoadListener, and
 * both paths set AppUtils.networkAvailable to false.
 */
package app.ads.reward

import android.util.Log
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.LoadAdError
import app.permissions.ActivityBinding
import app.utils.AppUtils
import app.utils.LogUtils
import com.google.gson.Gson

class RewardedAdCallback(
    val adHolder: ActivityBinding,
    val adListener: RewardLoadListener
) : RewardedAdLoadCallback() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        AppUtils.networkAvailable = false
        adHolder.ad = null
        adListener.onAdLoadResult(false)
        val gson: Gson = LogUtils.gson
        Log.d("fetchNativeAd", "RewardedAd => onAdFailedToLoad==")
    }

    override fun onAdLoaded(ad: RewardedAd) {
        val rewardedAd = ad as RewardedAd
        val gson: Gson = LogUtils.gson
        Log.d("fetchNativeAd", "RewardedAd => onAdLoaded==")
        AppUtils.networkAvailable = false
        // The ad is stored before the listener is told, so a listener reacting to true can already
        // read adHolder.ad.
        adHolder.ad = rewardedAd
        adListener.onAdLoadResult(true)
    }
}
