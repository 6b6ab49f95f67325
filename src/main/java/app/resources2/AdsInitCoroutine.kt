/*
 * Warms up WebView's default user agent unless the device reports low RAM, then waits 500 ms and
 * initializes Mobile Ads once, with AdsInitHelper recording the result. Each step traps its own
 * failures so startup carries on.
 */
package app.resources2

import android.app.ActivityManager
import android.content.Context
import android.util.Log
import android.webkit.WebSettings
import com.google.android.gms.ads.MobileAds
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import kotlinx.coroutines.delay

internal class AdsInitCoroutine(private val application: MyApplicationClass) {

    suspend fun start() {
        val app = MyApplicationClass.Companion

        // --- WebView UA warm-up ---
        val lowRam = try {
            (application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
                .isLowRamDevice
        } catch (e: Exception) {
            // A failure to read the flag counts as not low-RAM, so the warm-up is still tried.
            false
        }

        if (!lowRam) {
            try {
                // Keep it guarded and avoid on low-RAM devices.
                WebSettings.getDefaultUserAgent(application)
            } catch (t: Throwable) {
                Log.w("App", "WebView UA warmup skipped", t)
            }
        }

        // --- Mobile Ads init after a short delay ---
        delay(500L)

        // Only initialize if we think it is safe
        if (application.canInitializeAds() && !app.mobileAdsInitialized && !app.mobileAdsInitFailed) {
            // Initialization runs only when the application allows it and no earlier attempt has
            // succeeded or failed. A throw here sets mobileAdsInitFailed, which blocks later
            // attempts, and is reported to Crashlytics.
            try {
                MobileAds.initialize(application) { status ->
                    AdsInitHelper.recordInitStatus(status)
                }
            } catch (t: Throwable) {
                app.mobileAdsInitFailed = true
                Log.e("App", "MobileAds initialization failed", t)
                FirebaseCrashlytics.getInstance().recordException(t)
            }
        }
    }
}
