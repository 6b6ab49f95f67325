package app.prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

/**
 * The app's preference store (the default shared preferences) and the values the app reads from
 * it by name.
 */
class PreferenceProvider private constructor(val prefs: SharedPreferences) {

    /** Whether the country lookup placed the user in the United States ("USA_USER_CHECK"). */
    fun isUsaUser(): Boolean = prefs.getBoolean("USA_USER_CHECK", false)

    companion object {
        @JvmStatic
        fun get(context: Context): PreferenceProvider =
            PreferenceProvider(PreferenceManager.getDefaultSharedPreferences(context))
    }
}
