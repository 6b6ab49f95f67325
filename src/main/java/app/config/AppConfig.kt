/*
 * Keeps process-wide settings in one object, so every caller reads and writes the same fields. The
 * subscribed setter is the only code here that derives adsEnabled and isPaused, and the boolean
 * aliases only read subscribed. The two derived flags are also public vars, so a direct write to
 * them holds only until subscribed is next assigned. The result helpers pass values between
 * fragments through the SavedStateHandle of back-stack entries: the sender writes into the
 * previous entry, and the receiver observes its own current entry under the same key.
 */
package app.config

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.NavHostFragment
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import java.util.Locale

/**
 * Process-wide app state: the subscription flag and what follows from it, the paths of the last
 * saved images, and the helpers the editor panels use to hand results back to the screen below
 * them in the navigation back stack.
 */
object AppConfig {

    /**
     * The stored "subscribe" flag of "MySetting"; AppUtils.saveSubscriptionStatus and the start-up
     * keep it in step with the preferences. Every premium check below reads it.
     */
    var subscribed: Boolean = false
        set(value) {
            field = value
            // Both flags are recomputed on every write, even when the value does not change: true
            // gives adsEnabled false and isPaused true, and false gives the reverse.
            adsEnabled = !value
            isPaused = value
        }

    val isSubscribed: Boolean get() = subscribed
    val isPurchased: Boolean get() = subscribed
    val isPremium: Boolean get() = subscribed
    val isPremiumUser: Boolean get() = subscribed
    val isSub: Boolean get() = subscribed
    val isAdFree: Boolean get() = subscribed

    /** Subscribers see premium and locked items without the lock badge. */
    val showAllItems: Boolean get() = subscribed

    /** Subscribers skip the ads in front of content. */
    val isSkipAds: Boolean get() = subscribed

    /** False for subscribers; read from Java. */
    @JvmField
    var adsEnabled: Boolean = true

    /** Hides the premium badges of the export options; true for subscribers. Read from Java. */
    @JvmField
    var isPaused: Boolean = false

    /** No ad is requested for subscribers or after an ad SDK call failed in this process. */
    val adsDisabled: Boolean get() = subscribed || MyApplicationClass.adsDisabled

    /** When true the subscription screen opens home without the from-splash extra. */
    var isDirectNavigation: Boolean = false

    /** Last status text of the cut-out editor. */
    var status: String = ""

    /** True while the QR module saves, so the recent-image row is labelled "QR Code". */
    var qrEnabled: Boolean = false

    /** The image handed to the preview came from the QR module (the same flag as [qrEnabled]). */
    var fromQrCode: Boolean
        get() = qrEnabled
        set(value) {
            qrEnabled = value
        }

    /** The image handed to the preview came from the paint screen. */
    var fromPaint: Boolean = false

    val premiumUser: Boolean get() = subscribed

    var aspectRatio: String = ""
    @set:JvmName("setImagePathValue")
    var imagePath: String = ""
    var previewPath: String = ""
    var savedImagePath: String = ""
    /**
     * Renamed for the same clash with setLastSavedPath below. stickerPath reads this field, so a
     * path saved here changes what the editors load as the sticker.
     */
    @set:JvmName("setLastSavedPathValue")
    var lastSavedPath: String = ""
    /** The cut-out the free-hand screen saved last, which the editors load when it returns RESULT_OK. */
    val stickerPath: String get() = lastSavedPath

    fun setImagePath(path: String) {
        imagePath = path
    }

    fun setLastSavedPath(path: String) {
        lastSavedPath = path
    }

    /** 83000 ms gives "01:23", 3723000 ms gives "01:02:03". */
    fun formatTime(milliseconds: Long): String {
        // Integer division drops the remainder, so 1999 ms counts as 1 second and anything under
        // 1000 ms shows 00:00. Negative input is not clamped: -1000 ms gives -1 seconds and prints
        // as 00:-1.
        val sec = milliseconds / 1000
        val seconds = sec % 60
        // Minutes wrap at 60 because whole hours are split off separately, but hours never wrap:
        // 90000000 ms gives 25:00:00.
        val minutes = sec / 60 % 60
        val hours = sec / 3600
        // Locale.US keeps the digits ASCII whatever the device locale.
        return if (hours > 0) String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
        else String.format(Locale.US, "%02d:%02d", minutes, seconds)
    }

    /** A trimmed length in milliseconds, shown like [formatTime]. */
    fun formatDuration(milliseconds: Long): String = formatTime(milliseconds)

    // --- results handed back through the navigation back stack ---

    /** Stores [value] under [key] for the screen below this one in the back stack. */
    fun <T> setNavigationResult(fragment: Fragment, value: T, key: String) {
        // findNavController throws IllegalStateException when the fragment is not under a
        // NavHostFragment. When there is no previous entry, as on the start destination, the safe
        // calls skip the write and the value is dropped.
        NavHostFragment.findNavController(fragment).previousBackStackEntry?.savedStateHandle?.set(key, value)
    }

    /** Results other screens stored under [key] for this fragment's back-stack entry. */
    fun <T> getResultLiveData(fragment: Fragment, key: String): MutableLiveData<T>? =
        NavHostFragment.findNavController(fragment).currentBackStackEntry?.savedStateHandle?.getLiveData(key)

    /**
     * Same as getResultLiveData. getLiveData returns one MutableLiveData per key and entry,
     * created empty if the key was never set. The result is null only when there is no current
     * entry.
     */
    fun <T> getNavigationResult(fragment: Fragment, key: String): MutableLiveData<T>? =
        getResultLiveData(fragment, key)

    /**
     * This and the following names all forward unchanged to setNavigationResult. The name does not
     * restrict the value, so applyColor accepts any type just as storeValue does.
     */
    fun <T> setResult(fragment: Fragment, value: T, key: String) = setNavigationResult(fragment, value, key)

    fun <T> sendResult(fragment: Fragment, value: T, key: String) = setNavigationResult(fragment, value, key)

    fun <T> storeValue(fragment: Fragment, value: T, key: String) = setNavigationResult(fragment, value, key)

    fun <T> updateValue(fragment: Fragment, value: T, key: String) = setNavigationResult(fragment, value, key)

    fun <T> saveValue(fragment: Fragment, value: T, key: String) = setNavigationResult(fragment, value, key)

    fun <T> applyColor(fragment: Fragment, value: T, key: String) = setNavigationResult(fragment, value, key)

    fun <T> saveColor(fragment: Fragment, value: T, key: String) = setNavigationResult(fragment, value, key)

    fun <T> applyTextFormat(fragment: Fragment, value: T, key: String) = setNavigationResult(fragment, value, key)
}
