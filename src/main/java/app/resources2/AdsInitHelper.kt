/*
 * Serves as the callback target for Mobile Ads initialization and sets the shared flags from the
 * reported status.
 */
package app.resources2

import android.util.Log
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass

internal object AdsInitHelper {

    fun recordInitStatus(status: com.google.android.gms.ads.initialization.InitializationStatus) {
        val app = MyApplicationClass.Companion
        // An empty adapter status map counts as not initialized and is logged as a warning.
        app.mobileAdsInitialized = status.adapterStatusMap.isNotEmpty()
        app.mobileAdsInitFailed = false
        if (!app.mobileAdsInitialized) Log.w("App", "MobileAds initialize reported empty status map")
    }
}
