/*
 * A singleton holding static-style helpers. Preferences are read from the map that all returns, so
 * a value keeps the type it was written with and each reader converts it: text by toString, flags
 * by a Boolean check and counters through Number. Writes choose the editor method from the value's
 * runtime type and apply asynchronously.
 */
package app.helpers

import android.content.Context
import android.content.SharedPreferences
import android.media.MediaMetadataRetriever
import android.view.View
import android.view.ViewGroup
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.google.android.gms.ads.BaseAdView
import com.google.android.gms.ads.FullScreenContentCallback
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.roundToInt
import kotlin.math.roundToLong

/**
 * App-wide helpers: the application context, typed access to the app preferences
 * ([MyApplicationClass.prefs], the same store as [MyApplicationClass.pref]), placing a loaded
 * banner into a screen's ad frame, and a few number and text formatters.
 */
object AdsHelper {

    /** The full-screen ad events of the current screen go to [AdController.listener]. */
    class AdController {
        var listener: FullScreenContentCallback? = null
    }

    /**
     * Kept on the singleton, so it outlives any screen until a screen replaces or clears it.
     */
    var adController: AdController? = null

    fun getInstance(): AdsHelper = this

    // --- context ---

    fun getContext(): Context = MyApplicationClass.appContext!!

    /**
     * Both aliases return getContext's value, which throws if MyApplicationClass.appContext is
     * still null.
     */
    fun appContext(): Context = getContext()

    fun getAppContext(): Context = getContext()

    // --- preferences ---

    private fun prefs(context: Context? = null): SharedPreferences? =
        MyApplicationClass.prefs
            ?: (context ?: MyApplicationClass.appContext)?.let { androidx.preference.PreferenceManager.getDefaultSharedPreferences(it) }

    /**
     * The app's preferences object is used first; only when it is null does the given or app
     * context open the default preferences. With neither available, every read returns null.
     */
    private fun read(key: String, context: Context? = null): Any? = prefs(context)?.all?.get(key)

    private fun write(key: String, value: Any?) {
        // With no preference store, the write is dropped without notice.
        val editor = prefs()?.edit() ?: return
        when (value) {
            // Null removes the key. A type without its own put method, such as Double, is stored
            // as text, so 1.5 later reads back as "1.5".
            null -> editor.remove(key)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        // apply writes to disk in the background, while reads see the new value at once.
        editor.apply()
    }

    /** The stored text under [key], or null when nothing was stored. */
    fun getPreference(key: String): String? = read(key)?.toString()

    fun getPreference(context: Context?, key: String): String? = read(key, context)?.toString()

    fun getPrefString(key: String): String? = getPreference(key)

    fun getString(key: String): String? = getPreference(key)

    fun readStringPref(key: String): String? = getPreference(key)

    /** A stored flag; false when it was never set. */
    fun getBoolean(key: String): Boolean = read(key) as? Boolean ?: false

    /**
     * getValue, get and readPref alias getBoolean, so a stored string "true" still reads as false.
     */
    fun getValue(key: String): Boolean = getBoolean(key)

    fun get(key: String): Boolean = getBoolean(key)

    fun readPref(key: String): Boolean = getBoolean(key)

    fun put(key: String, value: Any?) = write(key, value)

    fun putBoolean(key: String, value: Boolean) = write(key, value)

    fun savePref(key: String, value: Any?) = write(key, value)

    fun putInt(key: String, value: Int) = write(key, value)

    /** A stored counter; 0 when it was never set. */
    fun getCount(key: String): Int? = (read(key) as? Number)?.toInt() ?: 0

    /**
     * getCount accepts any stored number and truncates it, so a stored 3.9f reads back as 3.
     */
    fun setCount(key: String, value: Int) = write(key, value)

    // --- banners ---

    /**
     * Shows a loaded banner in [container]: the banner leaves any frame it was in before and
     * becomes the only child of [container].
     */
    fun showAd(adView: BaseAdView, container: ViewGroup?) {
        // With no frame, the banner stays wherever it already was.
        if (container == null) return
        (adView.parent as? ViewGroup)?.removeView(adView)
        // The earlier parent removal matters, because addView throws IllegalStateException for a
        // view that still has a parent.
        container.removeAllViews()
        container.addView(adView)
        container.visibility = View.VISIBLE
    }

    /**
     * attachAd, attach, showBanner and loadBanner all do exactly what showAd does, and none starts
     * an ad request.
     */
    fun attachAd(adView: BaseAdView, container: ViewGroup?) = showAd(adView, container)

    fun attach(adView: BaseAdView, container: ViewGroup?) = showAd(adView, container)

    fun showBanner(adView: BaseAdView, container: ViewGroup?) = showAd(adView, container)

    fun loadBanner(adView: BaseAdView, container: ViewGroup?) = showAd(adView, container)

    // --- formatting ---

    /** Up to two decimals, no trailing zeros: 9.596 gives "9.6", 40.0 gives "40". */
    fun formatDouble(value: Double): String = DecimalFormat("0.##", DecimalFormatSymbols(Locale.US)).format(value)

    /**
     * An analytics event name from free text: characters other than letters, digits and '_'
     * become '_', and the name is cut to the 40 characters Firebase accepts.
     */
    fun formatEvent(name: String?): String? {
        // Example: " Sale 50%! " is trimmed to "Sale 50%!" and then becomes "Sale_50__".
        if (name == null) return null
        val cleaned = name.trim().replace(Regex("[^A-Za-z0-9_]"), "_")
        return if (cleaned.length > 40) cleaned.substring(0, 40) else cleaned
    }

    /**
     * Ties round upward, so 2.5f gives 3 and -2.5f gives -2; NaN throws.
     */
    fun roundToInt(value: Float): Int = value.roundToInt()

    fun roundToInt(value: Double): Int = value.roundToInt()

    fun roundToLong(value: Float): Long = value.roundToLong()

    fun roundToLong(value: Double): Long = value.roundToLong()

    /** Length of a media file or URL in milliseconds; 0 when it cannot be read. */
    fun getDuration(mediaUrl: String?): Long {
        if (mediaUrl.isNullOrEmpty()) return 0L
        val retriever = MediaMetadataRetriever()
        return try {
            // A remote URL uses the headers overload, here with no headers, and a local path uses
            // the plain overload.
            if (mediaUrl.startsWith("http")) retriever.setDataSource(mediaUrl, HashMap())
            else retriever.setDataSource(mediaUrl)
            // The duration tag holds milliseconds as text; a missing or non-numeric value gives 0.
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
        } catch (e: Exception) {
            0L
        } finally {
            // release can throw as well, so it is wrapped to keep the result already computed.
            try {
                retriever.release()
            } catch (e: Exception) {
            }
        }
    }
}
