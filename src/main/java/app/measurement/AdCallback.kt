/*
 * Holds one interstitial ad slot together with a context, a preferences store and a minimum
 * interval in seconds, and decides in showAd whether to present that ad or to go straight on to
 * the caller's dismiss path. The constructor stores the context and interval, can start AdLoadTask
 * on a background coroutine, and opens the "InterstitialAds" preferences. showAd first clears any
 * dialog held in ReflectionHelper. It then checks purchase state, connectivity, time since
 * "lastAdShowTime", loaded state and the "subscribe" flag, and each path that shows nothing ends
 * in an onDone call. The loaded ad lives in name, which the ad property and isAdLoaded read.
 */
package app.measurement

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.google.android.gms.ads.interstitial.InterstitialAd as FullScreenAd
import ads.interstitial.InterstitialEventCallback
import ads.loader.AdLoadTask
import app.data.ReflectionHelper
import app.permissions.ActivityBinding
import app.core.DispatchHolder
import app.functions.DismissCallback
import app.utils.AppUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Multi-purpose holder; [kind] tells which role the instance plays:
 * 0 = event (name, origin, params bundle, timestamp),
 * 1 = interstitial ad manager (ad, context, preferences, interval in seconds),
 * 2 = instrumented OkHttp callback (callback, metric builder, timer, start time).
 */
class AdCallback {
    val kind: Int
    var name: Any? = null
    val origin: Any?
    val params: Any?
    var iDs: Long = 0L

    /**
     * kind is always 1 for this constructor; an intervalSeconds of 0 turns off the time check in
     * showAd.
     */
    constructor(context: Context?, AdsList: ArrayList<*>, intervalSeconds: Long, isToLoadAds: Boolean) {
        kind = 1
        origin = context
        iDs = intervalSeconds

        if (isToLoadAds) {

            // Loading runs on Dispatchers.Default, so construction returns at once; AdLoadTask
            // receives this instance, which can happen before params is assigned below.
            CoroutineScope(Dispatchers.Default).launch {
                AdLoadTask(this@AdCallback)()
            }
        }
        params = context?.getSharedPreferences("InterstitialAds", Context.MODE_PRIVATE)
    }




    companion object {
        @JvmStatic
        fun showAd(
            adCallback: AdCallback,
            activity: Activity,
            adCallback2: DismissCallback
        ) {
            // A leftover dialog is dismissed and cleared before anything else, and an exception
            // from dismiss is only logged.
            if (ReflectionHelper.dialog != null) {
                try {
                    Log.e("AdsConstants", "dismiss:  not null 1")
                    ReflectionHelper.dialog?.dismiss()
                    ReflectionHelper.dialog = null
                } catch (e: Exception) {
                    Log.e("AdsConstants", "dismiss:  not null catsh 1")
                }
            } else {
                Log.e("AdsConstants", "dismiss:  is null")
            }
            // Each path below that shows no ad ends with onDone, either on this binding or on
            // dispatchHolder, which wraps it, so the caller always moves on.
            val adCallbacks = ActivityBinding(adCallback2, 6)
            // When the app is purchased, every check is skipped and control falls to the final
            // onDone.
            if (!activity.getSharedPreferences("MySetting", Context.MODE_PRIVATE).getBoolean("isAppPurchased", false)) {
                val context = adCallback.origin as Context?
                val isOnline = if (context != null) AppUtils.isOnline(context) else null
                if (isOnline!!) {
                    // a non-zero interval limits how often the ad may be shown
                    if (adCallback.iDs != 0L) {
                        val currentTimeMillis = System.currentTimeMillis()
                        val preferences = adCallback.params as SharedPreferences?
                        val isFirstShow = preferences?.getLong("lastAdShowTime", -1L)
                            ?.takeUnless { it == -1L } == null
                        var elapsedSeconds = 0L
                        if (!isFirstShow) {
                            val lastShowTime = preferences?.getLong("lastAdShowTime", -1L)
                                ?.takeUnless { it == -1L }
                            // Example: last shown at 1,000,000 ms and now 1,045,500 ms gives 45 s,
                            // so with iDs = 60 the ad is skipped, and with iDs = 30 it goes on.
                            elapsedSeconds = (currentTimeMillis - (lastShowTime ?: 0L)) / 1000
                        }
                        val intervalPassed = elapsedSeconds >= adCallback.iDs
                        if (!isFirstShow && !intervalPassed) {
                            adCallbacks.onDone()
                            return
                        }
                    }
                    if (adCallback.isAdLoaded()) {
                        val dateInstance = SimpleDateFormat("dd/MM/yyyy")
                        dateInstance.format(Date())
                        val settings = activity.getSharedPreferences("MySetting", Context.MODE_PRIVATE)
                        settings.edit()
                        val isSubscribed = settings.getBoolean("subscribe", false)
                        // dispatchHolder pairs the binding with this holder and is the completion
                        // used on the subscribed path, on the finished-activity path and by the
                        // ad's content callback.
                        val dispatchHolder = DispatchHolder(6, adCallbacks, adCallback)
                        if (!adCallback.isAdLoaded()) {
                            dispatchHolder.onDone()
                            return
                        }
                        // Subscribed users have the loaded ad dropped without it being shown.
                        if (isSubscribed) {
                            if (adCallback.isAdLoaded()) {
                                adCallback.name = null
                            }
                            dispatchHolder.onDone()
                            return
                        }
                        // The ad is shown only to an activity that is neither finishing nor
                        // destroyed; after show, InterstitialEventCallback handles the outcome,
                        // and showAd returns without calling onDone itself.
                        if (!activity.isFinishing && !activity.isDestroyed) {
                            val interstitialAd = adCallback.name as FullScreenAd?
                            interstitialAd?.setFullScreenContentCallback(
                                InterstitialEventCallback(0, dispatchHolder, adCallback)
                            )
                            val interstitialAd2 = adCallback.name as FullScreenAd?
                            interstitialAd2?.show(activity)
                            return
                        }
                        dispatchHolder.onDone()
                        return
                    }
                    adCallbacks.onDone()
                    return
                }
            }
            // Reached when the app is purchased or the device is offline.
            adCallbacks.onDone()
        }
    }

    /** The held interstitial of the kind 1 role (the same slot as name), as the ad callbacks read and set it. */
    var ad: FullScreenAd?
        get() = name as FullScreenAd?
        set(value) {
            name = value
        }

    /**
     * True when name holds a non-null interstitial.
     */
    fun isAdLoaded(): Boolean {
        return this.name as FullScreenAd? != null
    }
}
