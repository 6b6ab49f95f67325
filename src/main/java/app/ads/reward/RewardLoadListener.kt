/*
 * A SAM interface, so a Boolean lambda can stand in for it.
 */
package app.ads.reward

/**
 * Hears whether a rewarded ad loaded (RewardedAdCallback); the loaded ad is kept by the ad holder.
 */
fun interface RewardLoadListener {
    fun onAdLoadResult(loaded: Boolean)
}
