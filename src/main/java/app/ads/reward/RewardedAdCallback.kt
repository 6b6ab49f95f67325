package app.ads.reward

import android.util.Log
import app.admob.FullScreenCallback
import app.admob.RewardedAd
import app.adrequest.LoadAdError
import app.adstate.ActivityBinding
import app.data.IncludedLayouts
import app.util.AppUtils
import app.utils.LogUtils
import com.google.gson.Gson

class RewardedAdCallback(
    val adHolder: ActivityBinding,
    val adListener: IncludedLayouts
) : FullScreenCallback() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        // The flag is cleared on both load failure and success.
        AppUtils.networkAvailable = false
        // Clearing the stored ad on failure prevents a stale ad from being shown later.
        adHolder.rewardedAd = null
        adListener.onAdLoadResult(false)
        val gson: Gson = LogUtils.gson
        Log.d("fetchNativeAd", "RewardedAd => onAdFailedToLoad==")
    }

    override fun onAdLoaded(ad: Any) {
        val rewardedAd = ad as RewardedAd
        val gson: Gson = LogUtils.gson
        Log.d("fetchNativeAd", "RewardedAd => onAdLoaded==")
        AppUtils.networkAvailable = false
        // The ad is stored before the listener is told, so the listener can read it straight away.
        adHolder.rewardedAd = rewardedAd
        adListener.onAdLoadResult(true)
    }
}
