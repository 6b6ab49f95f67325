/*
 * Polls once a second for up to 15 seconds for a loaded splash interstitial. The first tick that
 * finds one shows it and cancels the timer. If time runs out first, it passes false to the ready
 * callback and then runs the timeout callback.
 */
package app.ads2

import android.os.CountDownTimer
import android.util.Log
import app.data.DatabaseQueryFunction
import app.receiver.FileUtils
import com.brirevio.design.digital.businessadsmaker.activities.SplashActivity
import kotlin.jvm.internal.Ref

class SplashCountdownTimer(
    private val adShownFlag: Ref.BooleanRef,
    private val activity: SplashActivity,
    private val readyCallback: DatabaseQueryFunction,
    private val timeoutCallback: () -> Unit
) : CountDownTimer(15000, 1000) {

    override fun onTick(millisUntilFinished: Long) {
        if (FileUtils.splashInterstitialAd != null && !adShownFlag.element) {
            // Set before showing so that onFinish, and anything else holding this flag, skips the
            // fallback.
            adShownFlag.element = true
            FileUtils.showSplashInterstitial(activity, readyCallback, timeoutCallback)
            cancel()
        }

        Log.d("TAG_Interstitial", "showSplashInterstitial onTick -> "+activity.checkInternetConnection()+"  $  "+FileUtils.splashAdPreloading)
    }

    override fun onFinish() {
        if (!adShownFlag.element) {
            adShownFlag.element = true
            readyCallback(false)
            Log.d("TAG_Interstitial", "Splash countdown finished, ad not ready")
            timeoutCallback()
        }
    }
}
