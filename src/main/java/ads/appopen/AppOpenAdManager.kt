package ads.appopen

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.ProcessLifecycleOwner
import app.callbacks3.ActivityLifecycleObserver
import app.utils.AppUtils
import app.ads2.NativeAdManager
import ads.interstitial.InterstitialEventCallback
import callbacks.CompletionCallback
import com.google.android.gms.ads.AdActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.activities.NewForYearSubAct
import com.brirevio.design.digital.businessadsmaker.activities.SplashActivity
import ads.state.AdFlags
import app.utils2.checkDefaultTag
import app.data.ReflectionHelper
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Registers itself for activity callbacks to track currentActivity. The pending fields hold one
 * deferred show request that AppOpenLoadListener completes when a load ends.
 */
class AppOpenAdManager(val application: MyApplicationClass) :
    Application.ActivityLifecycleCallbacks {

    var currentActivity: Activity? = null
    var appOpenAd: AppOpenAd? = null
    var loadTimeMillis = 0L
    var isLoading = false
    var isShowing = false
    var shouldShowOnLoad = false
    var pendingCallback: (() -> Unit)? = null
    var pendingActivity: Activity? = null

    init {
        application.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(ActivityLifecycleObserver(this, 1))
    }

    // A loaded ad is discarded once it is older than four hours
    fun isAdAvailable(): Boolean {
        if (appOpenAd == null) return false
        // 4 * 60 * 60 * 1000 = 14,400,000 ms.
        val expired = Date().time - loadTimeMillis > 4 * 60 * 60 * 1000L
        if (expired) appOpenAd = null
        return !expired
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {
        // Updated on start, so this holds the activity that most recently became visible.
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    fun showAdIfAvailable(activity: Activity?, showOnLoad: Boolean, onDone: (() -> Unit)?) {
        val targetActivity = activity ?: currentActivity
        // With no activity to show on, the earlier pending callback is released. This call's own
        // onDone is not invoked here.
        if (targetActivity == null) {
            val cb = pendingCallback
            shouldShowOnLoad = false
            pendingCallback = null
            pendingActivity = null
            cb?.invoke()
            return
        }

        if (activity != null && activity != currentActivity) {
            currentActivity = activity
        }

        if (!isAdAvailable()) {
            // The request is stored for the load listener to replay. A newer call overwrites an
            // older pending callback.
            shouldShowOnLoad = showOnLoad
            pendingCallback = onDone
            // Keeps the earlier pending activity when this call passes none.
            pendingActivity = activity ?: pendingActivity

            if (MyApplicationClass.adsDisabled) {
                isLoading = false
                return
            }

            if (!isAdAvailable() && AdFlags.appOpenEnabled) {
                // With no activity known, this returns and leaves the request pending.
                val resolvedActivity = pendingActivity ?: currentActivity ?: return
                if (pendingActivity != null && pendingActivity != currentActivity) {
                    currentActivity = pendingActivity
                }

                val sdf = SimpleDateFormat("dd/MM/yyyy")
                sdf.format(Date())
                val sp = resolvedActivity.getSharedPreferences("MySetting", Context.MODE_PRIVATE)
                sp.edit()

                // Subscribers never load. isLoading stops a second load while one is in flight.
                if (!sp.getBoolean("subscribe", false) && !isLoading) {
                    // When offline, the pending request is dropped and its callback run, so the
                    // caller does not wait for a load that never starts.
                    if (!AppUtils.isOnline(application)) {
                        val cb = pendingCallback
                        shouldShowOnLoad = false
                        pendingCallback = null
                        pendingActivity = null
                        cb?.invoke()
                        return
                    }

                    // These cases return with the request still pending and its callback not run.
                    if (isShowing
                        || resolvedActivity is NewForYearSubAct
                        || resolvedActivity is AdActivity
                        || AppUtils.debugEnabled
                        || AppUtils.verboseLogging
                        || AppUtils.blockAppOpenLoad
                    ) {
                        return
                    }

                    // Set before the load call so re-entrant calls skip loading. The listener or
                    // the catch below clears it.
                    isLoading = true
                    val request = AdRequest.Builder().build()
                    try {
                        AppOpenAd.load(
                            application,
                            NativeAdManager.adUnitId1,
                            request,
                            AppOpenLoadListener(this)
                        )
                    } catch (t: Throwable) {
                        // Any throw from load turns ads off app-wide, so every later call
                        // completes immediately.
                        MyApplicationClass.adsDisabled = true
                        isLoading = false
                        // Dismiss the shared ad progress dialog
                        if (ReflectionHelper.progressDialog != null) {
                            try {
                                Log.e("AdsConstants", "dismiss:  not null 1")
                                ReflectionHelper.progressDialog?.dismiss()
                                ReflectionHelper.progressDialog = null
                            } catch (e: Exception) {
                                Log.e("AdsConstants", "dismiss:  not null catsh 1")
                            }
                        } else {
                            Log.e("AdsConstants", "dismiss:  is null")
                        }
                        FirebaseCrashlytics.getInstance().recordException(t)
                        checkDefaultTag("AppOpenAdLoadCallback <--------------> crash " + t.message)
                    }
                }
            }
            // The callback is not run here. It stays pending until the load listener replays or
            // fails the request.
            return
        }

        // Merges this call with the pending request, then clears the pending state so the request
        // is replayed only once.
        val shouldShowNow = showOnLoad || shouldShowOnLoad
        val callback = onDone ?: pendingCallback
        shouldShowOnLoad = false
        pendingCallback = null
        pendingActivity = null

        // From here on, every exit finishes through safeCallback.
        val safeCallback = CompletionCallback(callback, 8, false)
        if (isShowing) {
            safeCallback.complete()
            return
        }

        if (MyApplicationClass.adsDisabled) {
            safeCallback.complete()
            return
        }

        val resolvedActivity = currentActivity ?: run {
            safeCallback.complete()
            return
        }

        val sdf = SimpleDateFormat("dd/MM/yyyy")
        sdf.format(Date())
        val sp = resolvedActivity.getSharedPreferences("MySetting", Context.MODE_PRIVATE)
        sp.edit()
        if (sp.getBoolean("subscribe", false)) {
            safeCallback.complete()
            return
        }

        // On the splash screen the ad shows only if this call or a pending request asked for
        // show-on-load.
        if (!shouldShowNow && currentActivity is SplashActivity) {
            safeCallback.complete()
            return
        }

        if (currentActivity is NewForYearSubAct) {
            safeCallback.complete()
            return
        }

        if (currentActivity is AdActivity) {
            safeCallback.complete()
            return
        }

        if (AppUtils.debugEnabled || AppUtils.verboseLogging) {
            safeCallback.complete()
            return
        }

        appOpenAd?.setFullScreenContentCallback(InterstitialEventCallback(4, this, safeCallback))
        // Set before show, so a call arriving while the ad is up completes at once instead of
        // showing again.
        isShowing = true
        val activityToShow = currentActivity
        if (activityToShow != null && appOpenAd != null) {
            appOpenAd!!.show(activityToShow)
        } else {
            safeCallback.complete()
        }
    }
}
