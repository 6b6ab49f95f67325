/*
 * Holds process-wide start-up work and shared state. onCreate first publishes the instance,
 * context and default preferences into companion fields that screens and PrefStore read
 * statically. It then restores the subscription flag and wraps the crash handler. After that it
 * launches the start-up jobs on a supervisor scope, so one failing job leaves the others running.
 * canInitializeAds combines the companion's ad flags with a main-process check. PrefStore is a
 * typed get/set view of the same default preferences and does nothing until onCreate has set them.
 */
package com.brirevio.design.digital.businessadsmaker

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.preference.PreferenceManager
import android.util.Log
import ads.appopen.AppOpenAdManager
import app.config.AppConfig
import app.country.CountryDatabaseHelper
import app.country.resolveCountry
import app.resources2.AdsInitCoroutine
import app.resources2.CrashHandler2
import app.resources2.NativeLibLoader
import app.resources2.PrefsPreloadCoroutine
import com.brirevio.design.digital.businessadsmaker.usa_user.CountryApiRes
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.UUID

/**
 * The application object. It keeps the process-wide state the screens read through the companion
 * (context, preferences, work ids, ad flags) and starts the SDKs once per process.
 */
class MyApplicationClass : Application() {

    /** Set by [NativeLibLoader] once all four native libraries are loaded. */
    @JvmField
    var nativeLibsLoaded: Boolean = false

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var appOpenAdManager: AppOpenAdManager

    // Start-up work runs off the main thread; one failing job does not cancel the others.
    private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    override fun onCreate() {
        super.onCreate()
        // Set before any job starts; until then PrefStore reads give null and its writes are
        // dropped.
        instance = this
        appContext = applicationContext
        prefs = PreferenceManager.getDefaultSharedPreferences(this)
        // The stored purchase state holds until the purchase sync of the splash screen updates it.
        AppConfig.subscribed = getSharedPreferences("MySetting", MODE_PRIVATE).getBoolean("subscribe", false)

        // Mobile Ads initialiser crashes are swallowed; everything else reaches the old handler.
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler2(Thread.getDefaultUncaughtExceptionHandler()))

        // The ads and preference jobs run on Dispatchers.Default; the native libraries and the
        // country lookup use Dispatchers.IO.
        appScope.launch { AdsInitCoroutine(this@MyApplicationClass).start() }
        appScope.launch { PrefsPreloadCoroutine(this@MyApplicationClass).start() }
        // NativeLibLoader is passed directly as the coroutine body, which is why it is cast to a
        // suspend lambda type.
        @Suppress("UNCHECKED_CAST")
        appScope.launch(Dispatchers.IO, block = NativeLibLoader(this, null) as suspend CoroutineScope.() -> Unit)

        appOpenAdManager = AppOpenAdManager(this)

        // Permission requests go through the resumed activity, which this tracks.
        app.permissions.ActivityBinding.init(this)

        // Runs on IO because it copies the bundled database file; its exceptions are caught and
        // logged inside rather than failing the scope.
        appScope.launch(Dispatchers.IO) { resolveUserCountry() }
    }

    /**
     * Ads are set up only when nothing has switched them off for this process and only in the
     * app's main process (a second process would initialise the SDK twice).
     */
    fun canInitializeAds(): Boolean {
        if (adsDisabled || mobileAdsInitFailed) return false
        // getProcessName exists only from API 28, so on older devices the process check is skipped
        // and true is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val processName = getProcessName()
            // A null process name counts as the main process.
            if (processName != null && processName != packageName) return false
        }
        return true
    }

    /**
     * Resolves the user's country from the device signals and records whether the user is in the
     * United States; the bundled country database is copied on first run.
     */
    private suspend fun resolveUserCountry() {
        try {
            // A failed copy is only logged; the country lookup below still runs.
            CountryDatabaseHelper(this).copyDatabaseFromAssets()
        } catch (e: Exception) {
            Log.w("App", "Country database not copied", e)
        }
        try {
            val guess = resolveCountry(this)
            val code = guess.code
            // With no code nothing is dispatched; the source and details are logged to show what
            // the device offered.
            if (code == null) {
                Log.d("App", "No country code from device signals (${guess.source}, ${guess.details})")
                return
            }
            // The ISO code becomes an English display name, e.g. "US" gives "United States", and
            // that name is what CountryApiRes carries.
            val country = Locale("", code).getDisplayCountry(Locale.US)
            app.async.ContinuationDispatcher(27, this).invoke(CountryApiRes(country))
        } catch (e: Exception) {
            // Any other failure is both logged and recorded in Crashlytics as a non-fatal
            // exception.
            Log.e("App", "Device resolver error: $e")
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Key/value view of [prefs]: `pref[key]` reads whatever is stored (null when missing or before
     * the application has started), `pref[key] = value` stores it by its type.
     */
    class PrefStore {
        /**
         * getAll builds a map of every entry on each call; the stored object is returned with
         * whatever type it was saved as.
         */
        operator fun get(key: String): Any? = prefs?.all?.get(key)

        operator fun set(key: String, value: Any?) {
            // With no preferences yet the write is dropped silently.
            val editor = prefs?.edit() ?: return
            // Types are matched in order: set elements are stored as their toString, and any other
            // type is stored as its string, so it reads back as a String.
            when (value) {
                null -> editor.remove(key)
                is Boolean -> editor.putBoolean(key, value)
                is Int -> editor.putInt(key, value)
                is Long -> editor.putLong(key, value)
                is Float -> editor.putFloat(key, value)
                is String -> editor.putString(key, value)
                is Set<*> -> editor.putStringSet(key, value.map { it.toString() }.toSet())
                else -> editor.putString(key, value.toString())
            }
            // apply writes to disk in the background, while the in-memory value is visible to the
            // next get at once.
            editor.apply()
        }

        /**
         * Non-string values come back as text, e.g. an Int 5 as "5".
         */
        fun getString(key: String): String? = get(key)?.toString()
    }

    companion object {
        var instance: MyApplicationClass? = null
        var appContext: Context? = null
        var prefs: SharedPreferences? = null

        val pref = PrefStore()

        /** Tag of the latest start-up data sync request; the splash screen sets a fresh one per run. */
        var syncWorkTag: String = "MainDataSyncWorker"

        /** Unique WorkManager name of the data download work. */
        const val workName: String = "MainDataSyncWork"

        /**
         * Ids of the start-up sync request that the home tabs wait for (images and videos). They
         * start as ids no work carries; [app.dispatch.HelperSession.enqueue] records the real id.
         */
        var requestId: UUID = UUID(0L, 0L)
        var sessionId: UUID = UUID(0L, 0L)

        /** Set when an ad SDK call threw; from then on no ad is loaded in this process. */
        var adsDisabled: Boolean = false

        var mobileAdsInitialized: Boolean = false
        var mobileAdsInitFailed: Boolean = false
    }
}
