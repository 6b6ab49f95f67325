/*
 * Routes the lifecycle events of a Google Mobile Ads full-screen ad to one of several owners
 * chosen by kind. On every event it casts first and second to that owner's types. Kind 0 drives a
 * DispatchHolder and the global AdFlags.isShowing, kind 1 a TaggedDispatcher with an
 * ActivityBinding, kind 2 a mediation listener, kind 3 the splash ad kept in FileUtils plus a
 * continuation lambda, and kind 4 an AppOpenAdManager with a CompletionCallback. Objects of the
 * wrong type for the kind fail with ClassCastException when the first matching event arrives, not
 * at construction.
 */
package ads.interstitial

import callbacks.CompletionCallback
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.ResponseInfo
import ads.appopen.AppOpenAdManager
import com.google.android.gms.ads.mediation.MediationInterstitialListener
import ads.state.AdFlags
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.permissions.ActivityBinding
import app.callback.ResultCallback
import app.core.DispatchHolder
import app.data.ReflectionHelper
import app.core.TaggedDispatcher
import app.measurement.AdCallback
import app.receiver.FileUtils
import app.tasks.DispatchTask
import com.google.ads.mediation.AbstractAdViewAdapter
import kotlin.jvm.internal.Ref

/**
 * Full-screen ad callbacks shared by several screens; [kind] selects the behaviour.
 */
class InterstitialEventCallback(private val kind: Int, private val first: Any, private val second: Any) : FullScreenContentCallback() {

    @Override
    override fun onAdClicked() {
        // Only kind 3 reacts to a click, by logging it; kind 0 returns early and any other kind
        // falls through with no effect.
        if (kind == 0) {
            return
        }
        if (kind == 3) {
            Log.d("TAG_Interstitial", "Splash Interstitial clicked")
        }
    }

    @Override
    override fun onAdDismissedFullScreenContent() {
        // In this method every kind other than 0 to 3 takes the last branch, while the other
        // events name kind 4 explicitly, so an unknown kind is treated as the app-open case here
        // alone.
        when (kind) {
            // The global flag is already false when onDone runs, so whatever onDone starts sees no
            // ad on screen.
            0 -> {
                AdFlags.isShowing = false
                (first as DispatchHolder).onDone()
            }
            // The result callback gets true first; if dismissing the stored dialog throws, the
            // error is logged and ReflectionHelper.currentDialog keeps its value.
            1 -> {
                val dispatcher = first as TaggedDispatcher
                (dispatcher.callback as ResultCallback).invoke(true)
                if (ReflectionHelper.currentDialog != null) {
                    try {
                        Log.e("AdsConstants", "dismiss:  not null 1")
                        ReflectionHelper.currentDialog?.dismiss()
                        ReflectionHelper.currentDialog = null
                    } catch (e: Exception) {
                        Log.e("AdsConstants", "dismiss:  not null catsh 1")
                    }
                } else {
                    Log.e("AdsConstants", "dismiss:  is null")
                }
                (second as ActivityBinding).ad = null
            }
            2 -> {
                (second as MediationInterstitialListener).onAdClosed(first as AbstractAdViewAdapter)
            }
            // The continuation runs after the stored splash ad is cleared, so it finds no ad in
            // FileUtils; the failure branch does the same.
            3 -> {
                Log.d("TAG_Interstitial", "Splash Interstitial dismissed")
                FileUtils.splashInterstitialAd = null
                (first as Function0<*>).invoke()
            }
            else -> {
                (first as AppOpenAdManager).isShowing = false
                (second as CompletionCallback).complete()
            }
        }
    }

    @Override
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        // Kind 2 has no branch here, so a mediation ad that fails to show calls neither listener
        // method.
        when (kind) {
            0 -> {
                (second as AdCallback).ad = null
                AdFlags.isShowing = false
                (first as DispatchHolder).onDone()
            }
            1 -> {
                (first as TaggedDispatcher).onAdFailedToShow()
                (second as ActivityBinding).ad = null
            }
            3 -> {
                Log.d("TAG_Interstitial", "Splash Interstitial failed to show: " + adError.message)
                FileUtils.splashInterstitialAd = null
                (first as Function0<*>).invoke()
            }
            4 -> {
                (first as AppOpenAdManager).isShowing = false
                (second as CompletionCallback).complete()
            }
        }
    }

    @Override
    override fun onAdImpression() {
        when (kind) {
            0 -> {
                (second as AdCallback).ad = null
                val holder = first as DispatchHolder
                // The DispatchTask with code 11 is posted to the main looper to run 300 ms after
                // the impression, not at once.
                Handler(Looper.getMainLooper()).postDelayed(DispatchTask(holder, 11), 300L)
            }
            3 -> {
                val shownAd = (second as Ref.ObjectRef<*>).element as ResponseInfo?
                Log.d("TAG_Interstitial", "Splash Interstitial impression")
            }
            // The manager drops its ad reference at impression time, but its isShowing stays true
            // until the dismiss callback clears it.
            4 -> {
                (first as AppOpenAdManager).appOpenAd = null
            }
        }
    }

    @Override
    override fun onAdShowedFullScreenContent() {
        when (kind) {
            0 -> {
                // True from show until dismissal or failure, the flag marks the span in which a
                // kind-0 ad covers the screen.
                AdFlags.isShowing = true
            }
            1 -> {
                (second as ActivityBinding).ad = null
            }
            2 -> {
                (second as MediationInterstitialListener).onAdOpened(first as AbstractAdViewAdapter)
            }
            3 -> {
                Log.d("TAG_Interstitial", "Splash Interstitial shown")
            }
        }
    }
}
