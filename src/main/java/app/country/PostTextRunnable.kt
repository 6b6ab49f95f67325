/*
 * Gives the country lookups their context and reads the country API address from a JVM system
 * property.
 */
package app.country

import android.content.Context

/**
 * What the later country lookups run on: the context for the device signals, and the address of
 * the second country API. That address is a setting ([COUNTRY_API_PROPERTY]); no address is built
 * in, so without the setting the second lookup fails and the device fallback answers.
 */
class PostTextRunnable(val context: Context) {

    /**
     * Read anew on each access, so it is null until the property is set and follows any later
     * change.
     */
    val countryApiUrl: String?
        get() = System.getProperty(COUNTRY_API_PROPERTY)

    companion object {
        const val COUNTRY_API_PROPERTY = "app.country.apiUrl"
    }
}
