/*
 * Gives every screen one place to reach itself as a Context or an Activity. Each accessor returns
 * the activity instance, so they are interchangeable and hold no state. The network check passes
 * that same context to AppUtils.
 */
package app.callbacks2

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import app.utils.AppUtils

/**
 * Root of the app's screens (BaseActivity and the editors extend it): an AppCompatActivity that
 * hands itself out as the context and activity its helpers work with, and tells whether the
 * device is online.
 */
open class AppActivity : AppCompatActivity() {

    /** This screen, as the themed context for inflaters, dialogs, toasts and the database. */
    val hostContext: Context
        /**
         * The JVM name keeps this property getter from clashing with getHostContext() below, which
         * would otherwise compile to the same signature.
         */
        @JvmName("hostContextValue") get() = this

    fun getHostContext(): Context = this

    fun getHostActivity(): Activity = this

    /** The same screen context, under the name the editor's helpers use. */
    val activityContext: Context
        get() = this

    fun activityContext(): Context = this

    /** True while a Wi-Fi or mobile network is connected. */
    val isNetworkAvailable: Boolean
        get() = AppUtils.isContextOnline(this)
}
