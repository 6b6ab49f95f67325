/*
 * Receives the result of an app-open ad load and hands it back to the manager. Both outcomes first
 * close the shared progress dialog held on ReflectionHelper and clear isLoading. A loaded ad is
 * stored with its load time and passed to showAdIfAvailable with the pending activity, flag and
 * callback. A failure clears that pending state and runs the saved callback, so the caller goes on
 * without an ad.
 */
package ads.appopen

import android.util.Log
import app.data.ReflectionHelper
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date

class AppOpenLoadListener(val manager: AppOpenAdManager) :
    AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdLoaded(ad: AppOpenAd) {
        manager.appOpenAd = ad
        manager.loadTimeMillis = Date().time
        // Dismiss the shared ad progress dialog
        if (ReflectionHelper.progressDialog != null) {
            // Any exception from dismissing is logged and swallowed, so the ad result below is
            // still processed.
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
        // Cleared before showAdIfAvailable runs, so that call sees no load in progress.
        manager.isLoading = false
        manager.showAdIfAvailable(
            activity = manager.pendingActivity,
            showOnLoad = manager.shouldShowOnLoad,
            onDone = manager.pendingCallback
        )
        Log.d("TAG", "AppOpenAd ==========>> loaded")
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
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
        manager.isLoading = false
        // The callback is read before the pending fields are nulled, or it would be lost. It runs
        // last, after the manager's state is already reset.
        val callback: (() -> Unit)? = manager.pendingCallback
        manager.shouldShowOnLoad = false
        manager.pendingCallback = null
        manager.pendingActivity = null
        callback?.invoke()
        Log.d("TAG", "AppOpenAd ==========>> failed")
    }
}
