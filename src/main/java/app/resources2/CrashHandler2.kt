/*
 * Uncaught exception handler that swallows one kind of crash: an ExceptionInInitializerError whose
 * stack has any frame from the Google Mobile Ads internal package. That case marks ads
 * initialization as failed, logs it and reports it to Crashlytics. Every other throwable is passed
 * to the wrapped handler, if there is one.
 */
package app.resources2

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import kotlin.text.startsWith

internal class CrashHandler2(private val defaultHandler: Thread.UncaughtExceptionHandler?) :
    Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, e: Throwable) {
        val app = MyApplicationClass.Companion
        if (e is ExceptionInInitializerError && e.stackTrace.any {
                it.className.startsWith("com.google.android.gms.internal.ads", false)
            }
        ) {
            app.mobileAdsInitFailed = true
            Log.e("App", "Caught Google Mobile Ads init crash on " + thread.name, e)
            FirebaseCrashlytics.getInstance().recordException(e)
            // swallow
        } else {
            // everything else goes to the existing handler
            defaultHandler?.uncaughtException(thread, e)
        }
    }
}
