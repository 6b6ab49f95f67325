@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ads2

import app.data.DatabaseQueryFunction
import com.brirevio.design.digital.businessadsmaker.activities.SplashActivity
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/**
 * Shows the preloaded splash interstitial on the main thread (it is launched on Dispatchers.Main),
 * unless the splash is already gone. The loading flag is reported around the show. The ad's
 * full-screen callback (InterstitialEventCallback kind 3) runs the next step when it closes.
 */
class SplashInterstitialCoroutine(
    private val ad: InterstitialAd,
    private val loadingFlag: DatabaseQueryFunction,
    private val activity: SplashActivity,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return SplashInterstitialCoroutine(ad, loadingFlag, activity, completion as Continuation<Any?>)
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? {
        return (create(p1, p2) as SplashInterstitialCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any): Any? {
        kotlin.ResultKt.throwOnFailure(result)
        loadingFlag.invoke(true)
        // A splash that closed meanwhile can't host the ad; the ad stays unshown.
        if (!activity.isFinishing && !activity.isDestroyed) {
            ad.show(activity)
        }
        loadingFlag.invoke(false)
        return Unit
    }
}
