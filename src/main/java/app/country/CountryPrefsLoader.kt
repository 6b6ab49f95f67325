/*
 * Reads back the last country code that saveResult stored, doing the lookup on the Default
 * dispatcher.
 */
package app.country

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CountryPrefsLoader(private val context: Context) {
    /**
     * Returns null when no code has been saved yet.
     */
    suspend fun load() = withContext(Dispatchers.Default) {
        context.getSharedPreferences("country_resolver_prefs", Context.MODE_PRIVATE).getString("last_code", null)
    }
}
