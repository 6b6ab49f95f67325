/*
 * Looks up the device's country through a public IP geolocation endpoint and turns it into a tier
 * label. The reply's country field is trimmed and uppercased, mapped to a readable name through
 * CountryTiers.map, lowercased, and then checked against tier1, tier2 and tier3 in that order.
 */
package unnamed

import android.util.Log
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject

class CountryTierFetcher  {
    suspend fun fetch(): String  {
        // This value is returned unchanged on a non-200 status, an unmapped country, a name in no
        // tier list, or any exception.
        var tier = "Unknown Tier"
        var connection: HttpURLConnection? = null
        try {
            val url = URL("https://api.country.is/")
            connection = url.openConnection() as HttpURLConnection
            connection!!.requestMethod = "GET"
            connection.connectTimeout = 50000
            connection.readTimeout = 50000

            if (connection!!.responseCode == HttpURLConnection.HTTP_OK) {
                val response = connection!!.inputStream.bufferedReader().use {
                    it.readText()
                }
                Log.d("", "onCreate:<------------------> 1 $response")
                val jsonObject = JSONObject(response)
                val country = jsonObject.getString("country").trim().uppercase()

                val readableCountry = CountryTiers.map[country]

                readableCountry?.let {
                    val normalizedCountry = it.lowercase()
                    // The first list containing the name wins, so a name present in several lists
                    // gets the lowest tier number.
                    when {
                        CountryTiers.tier1.contains(normalizedCountry) -> tier = "Tier 1"
                        CountryTiers.tier2.contains(normalizedCountry) -> tier = "Tier 2"
                        CountryTiers.tier3.contains(normalizedCountry) -> tier = "Tier 3"
                    }
                }
            }
        } catch (e: Exception) {
            println("Error fetching country tier: ${e.message}")
        } finally {
            connection?.disconnect()
        }

        return tier
    }

}
