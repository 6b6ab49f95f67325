package app.measurement

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import ads.fullscreen.FullScreenAd
import ads.interstitial.InterstitialEventCallback
import ads.loader.AdLoadTask
import app.data.ReflectionHelper
import app.binding.ActivityBinding
import app.core.DispatchHolder
import app.functions.DismissCallback
import app.metrics.RequestMetricBuilder
import app.transport.MetricTransport
import app.util.AppUtils
import app.util2.CommonHelpers
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.firebase.perf.util.r_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Multi-purpose holder; [kind] tells which role the instance plays:
 * 0 = event (name, origin, params bundle, timestamp),
 * 1 = interstitial ad manager (ad, context, preferences, interval in seconds),
 * 2 = instrumented OkHttp callback (callback, metric builder, timer, start time).
 */
class AdCallback : Callback {
    /**
     * Fields change meaning with kind; callers must read them only through the matching role.
     */
    val kind: Int
    var name: Any? = null
    val origin: Any?
    val params: Any?
    var iDs: Long = 0L

    /**
     * Kind 2: name holds the wrapped callback, origin the metric builder, params the timer, iDs
     * the start time.
     */
    constructor(
        originalCallback: Callback?,
        transport: MetricTransport?,
        timer: r_2?,
        startTimeInMicroseconds: Long
    ) {
        this.kind = 2
        this.name = originalCallback
        this.origin = RequestMetricBuilder(transport)
        this.iDs = startTimeInMicroseconds
        this.params = timer
    }

    /**
     * Kind 1: origin is the context, iDs the minimum seconds between shows, params the preferences
     * and name the loaded ad.
     */
    constructor(context: Context?, AdsList: ArrayList<*>, intervalSeconds: Long, isToLoadAds: Boolean) {
        kind = 1
        origin = context
        iDs = intervalSeconds

        if (isToLoadAds) {

            // Loading runs in the background, so name may still be null when showAd is first
            // called.
            CoroutineScope(Dispatchers.Default).launch {
                AdLoadTask(this@AdCallback)()
            }
        }
        params = context?.getSharedPreferences("InterstitialAds", Context.MODE_PRIVATE)
    }


    /**
     * Request details are copied into the metric before it is recorded, then the wrapped callback
     * still receives the failure.
     */
    override fun onFailure(call: Call, e: IOException) {
        val request = call.request()
        val url = origin as RequestMetricBuilder
        if (request != null) {
            val httpUrl = request.url
            if (httpUrl != null) {
                url.setUrl(httpUrl.toUrl().toString())
            }
            val str = request.method
            if (str != null) {
                url.setHttpMethod(str)
            }
        }
        url.setRequestPayloadSize(iDs)
        CommonHelpers.recordAndFinish(params as r_2, url,  url)
        (name as Callback).onFailure(call, e)
    }

    override fun onResponse(call: Call, response: Response) {
        // The end time is taken before the response is handed on, so the metric excludes the
        // wrapped callback's own work.
        val nowMicro = (params as r_2).a()

        FirebasePerfOkHttpClient.a(response, origin as RequestMetricBuilder, iDs, nowMicro)

        (name as Callback).onResponse(call, response)
    }

    override fun toString (): String {
        return when (kind) {
            0 -> {
                val paramsText = (params as Bundle?).toString()
                CommonHelpers.appendAll(
                    StringBuilder("origin=").append(origin as String?).append(",name="),
                    name as String?,
                    ",params=",
                    paramsText
                )
            }
            else -> super.toString()
        }
    }



    /**
     * Kind 0: name, origin and params are the event fields and iDs holds the timestamp.
     */
    constructor(name: String?, origin: String?, params: Bundle?, timestamp: Long) {
        this.kind = 0
        this.name = name
        this.origin = origin
        this.params = params
        this.iDs = timestamp
    }

    companion object {
        @JvmStatic
        fun fromRequest(request: EventParcel): AdCallback {
            val name = request.name
            // The params are copied so the new event does not share its bundle with the request.
            val bundle = request.params.copyParams()
            val timestamp = request.timestamp
            return AdCallback(name, request.origin, bundle, timestamp)
        }

        @JvmStatic
        fun showAd(
            adCallback: AdCallback,
            activity: Activity,
            adCallback2: DismissCallback
        ) {
            // Any dialog left open is closed first; a failure while dismissing is only logged.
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
            val adCallbacks = ActivityBinding(adCallback2, 6)
            // Purchased users skip straight to onDone without an ad.
            if (!AppUtils.createDeviceInfo(activity).preferences.getBoolean("isAppPurchased", false)) {
                val context = adCallback.origin as Context?
                val isOnline = if (context != null) AppUtils.isOnline(context) else null
                // A null context yields null here and the !! then throws.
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
                        val dispatchHolder = DispatchHolder(6, adCallbacks, adCallback)
                        // Every exit path calls onDone on a holder, so the caller is always
                        // resumed whether or not the ad shows.
                        if (!adCallback.isAdLoaded()) {
                            dispatchHolder.onDone()
                            return
                        }
                        if (isSubscribed) {
                            // Subscribers never see the ad; clearing name also makes isAdLoaded
                            // false afterwards.
                            if (adCallback.isAdLoaded()) {
                                adCallback.name = null
                            }
                            dispatchHolder.onDone()
                            return
                        }
                        // Showing on a finishing or destroyed activity is avoided; the flow ends
                        // via onDone instead.
                        if (!activity.isFinishing && !activity.isDestroyed) {
                            // The content callback is set before show so dismiss events reach
                            // dispatchHolder.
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
            adCallbacks.onDone()
        }
    }

    fun toRequest(): EventParcel {
        // The bundle is copied so the parcel does not share it with this event.
        val bundle = EventParams(Bundle(this.params as Bundle?))
        return EventParcel(this.name as String?, bundle, this.origin as String?, this.iDs)
    }

    fun isAdLoaded(): Boolean {
        // Loaded means name holds an ad; this only has meaning for the kind 1 role.
        return this.name as FullScreenAd? != null
    }
}
