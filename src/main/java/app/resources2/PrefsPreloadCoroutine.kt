/*
 * Reads every entry of the Facebook SDK's settings preferences on the calling dispatcher. Then, on
 * the main thread, it enables auto-init, initializes the Facebook SDK and activates app event
 * logging. Each stage catches its own exceptions and logs them; the SDK stage also reports its
 * exceptions to Crashlytics.
 */
package app.resources2

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PrefsPreloadCoroutine(private val application: MyApplicationClass) {

    suspend fun start() {
        // A) Facebook prefs warmup
        try {
            val sp: SharedPreferences =
                application
                    .getApplicationContext()
                    .getSharedPreferences(
                        "com.facebook.sdk.USER_SETTINGS",
                        Context.MODE_PRIVATE
                    )
            // Reading all entries forces the preferences file to load here, rather than during SDK
            // initialization on the main thread.
            sp.all
        } catch (t: Exception) {
            Log.w("FacebookInit", "Failed to pre-load Facebook prefs", t)
        }

        // B) Facebook SDK init (Main)
        withContext(Dispatchers.Main) {
            try {
                FacebookSdk.setAutoInitEnabled(true)
                FacebookSdk.sdkInitialize(application.applicationContext)
                AppEventsLogger.activateApp(application)
            } catch (e2: Exception) {
                Log.e("FacebookInit", "Facebook SDK init failed", e2)
                FirebaseCrashlytics.getInstance().recordException(e2)
            }
        }
    }
}
