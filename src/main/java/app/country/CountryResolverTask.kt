/*
 * Works out the device's country by trying sources in a fixed order and returning the first that
 * yields a normalized code: a cached result, the network MCC, the SIM, Wi-Fi on Android 12 and
 * later, then the locale. Each live hit goes through CountryCodes.applySnapshot and is saved with
 * saveResult; with no hit, a null-code UNKNOWN guess is saved and returned. The MCC table is
 * parsed from an asset once and kept in CountryCodes.mccMap.
 */
package app.country

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.telephony.TelephonyManager
import app.async.ContinuationDispatcher
import app.functions.SwitchFunction
import app.utils2.ViewUtils
import org.json.JSONArray
import org.json.JSONObject
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Locale

suspend fun resolveCountry(context: Context): CountryGuess {
    ViewUtils.log("resolve ==> 1 ==> ", "resolve")

    val prefs = context.getSharedPreferences("country_resolver_prefs", Context.MODE_PRIVATE)
    val lastTs = prefs.getLong("last_ts", 0L)
    // The cached guess is built only when a timestamp is stored, the elapsed time since it is zero
    // or less, the stored code normalizes and the stored name is a valid CountrySource; it is
    // relabeled CACHED and returned without being saved again.
    val cachedGuess: CountryGuess? = if (lastTs > 0L && System.currentTimeMillis() - lastTs <= 0L) {
        prefs.getString("last_code", null)?.let { CountryCodes.normalizeCode(it) }?.let { code ->
            prefs.getString("last_source", null)?.let { sourceName ->
                runCatching { CountrySource.valueOf(sourceName) }.getOrNull()?.let { source ->
                    CountryGuess(code, CountrySource.CACHED, prefs.getInt("last_conf", 0), "cachedFrom=" + source + " ts=" + lastTs)
                }
            }
        }
    } else null
    cachedGuess?.let {
        ViewUtils.log("resolve ==> loadCache ==> " + CountryCodes.applySnapshot(it, null), "resolve")
        return CountryCodes.applySnapshot(it, null)
    }

    val telephonyManager = context.getSystemService("phone") as? TelephonyManager
    val networkMccGuess: CountryGuess? = if (telephonyManager != null) {
        val networkOperator = runCatching { telephonyManager.networkOperator }.getOrNull()
        // Only the first three characters of the operator are the MCC, so "310260" gives "310"; a
        // missing or shorter operator gives a null MCC.
        val mcc = networkOperator?.takeIf { it.length >= 3 }?.substring(0, 3)
        var mccMap = CountryCodes.mccMap
        // The asset is parsed only while CountryCodes.mccMap is null; runCatching turns any read
        // or JSON failure into an empty map.
        if (mccMap == null) {
            val loaded: Map<String, String> = runCatching<Map<String, String>> {
                context.assets.open("mcc_mnc_list.json").use { stream ->
                    val text = BufferedReader(InputStreamReader(stream, Charsets.UTF_8), 8192).readText()
                    val array = JSONArray(text)
                    val rows = buildList {
                        for (i in 0 until array.length()) {
                            val jsonObject: JSONObject = array.getJSONObject(i)
                            add(
                                MccMncRow(
                                    jsonObject.optString("type", null),
                                    jsonObject.optString("countryName", null),
                                    jsonObject.optString("countryCode", null),
                                    jsonObject.optString("mcc", null),
                                    jsonObject.optString("mnc", null),
                                    jsonObject.optString("brand", null),
                                    jsonObject.optString("operator", null),
                                    jsonObject.optString("status", null),
                                    jsonObject.optString("bands", null),
                                    jsonObject.optString("notes", null)
                                )
                            )
                        }
                    }
                    // Rows pass three filters, the last given CountryCodes.isoCountries, and
                    // become pairs whose first value is the MCC key and whose second is the
                    // country code.
                    val pairs = rows.asSequence()
                        .filter(SwitchFunction(12) as (MccMncRow) -> Boolean)
                        .filter(SwitchFunction(13) as (MccMncRow) -> Boolean)
                        .filter { ContinuationDispatcher(12, CountryCodes.isoCountries).invoke(it) as Boolean }
                        .map(SwitchFunction(14) as (MccMncRow) -> Pair<String, String>)
                        .toList()
                    // For example, pairs (310,US), (310,US), (310,PR) collapse to 310 mapped to
                    // US.
                    if (pairs.isEmpty()) {
                        emptyMap()
                    } else {
                        // For each MCC keep the country code that occurs most often
                        pairs.groupBy({ it.first }, { it.second })
                            .mapValues { (_, codes) -> codes.groupingBy { it }.eachCount().maxBy { it.value }.key }
                    }
                }
            }.getOrNull() ?: emptyMap()
            // An empty load falls back to CountryCodes.defaultMccMap; storing either map means the
            // asset is not read again while mccMap stays set.
            mccMap = if (loaded.isNotEmpty()) loaded else CountryCodes.defaultMccMap
            CountryCodes.mccMap = mccMap
        }
        mccMap[mcc]?.let { CountryCodes.normalizeCode(it) }?.let { code ->
            CountryGuess(code, CountrySource.NETWORK_MCC, 88, "networkOperator=" + networkOperator + " mcc=" + mcc)
        }
    } else null
    // The guess returned is the output of applySnapshot and is saved first; the SIM, Wi-Fi and
    // locale branches follow the same sequence.
    networkMccGuess?.let {
        val countryGuess = CountryCodes.applySnapshot(it, null)
        CountryCodes.saveResult(context, countryGuess)
        ViewUtils.log("resolve ==> fromNetworkMcc ==> " + countryGuess, "resolve")
        val countryGuess2 = CountryCodes.applySnapshot(it, null)
        CountryCodes.saveResult(context, countryGuess2)
        return countryGuess2
    }

    val simTelephonyManager = context.getSystemService("phone") as? TelephonyManager
    val simGuess: CountryGuess? = if (simTelephonyManager != null) {
        // A thrown exception counts as no SIM guess, so resolution moves on to Wi-Fi; a hit gets
        // confidence 78, below the MCC's 88.
        runCatching { simTelephonyManager.simCountryIso }.getOrNull()?.let { CountryCodes.normalizeCode(it) }?.let { code ->
            CountryGuess(code, CountrySource.SIM, 78, "simCountryIso=" + code)
        }
    } else null
    simGuess?.let {
        val countryGuess = CountryCodes.applySnapshot(it, null)
        CountryCodes.saveResult(context, countryGuess)
        ViewUtils.log("resolve ==> fromSimCountry ==> " + countryGuess, "resolve")
        val countryGuess2 = CountryCodes.applySnapshot(it, null)
        CountryCodes.saveResult(context, countryGuess2)
        return countryGuess2
    }

    // Any reflection failure or non-string result gives null here; a hit gets confidence 70.
    val wifiGuess: CountryGuess? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val wifiManager = context.applicationContext.getSystemService("wifi") as? WifiManager
        if (wifiManager != null) {
            // WifiManager.getCountryCode is called reflectively
            runCatching { wifiManager.javaClass.getMethod("getCountryCode").invoke(wifiManager) as? String }.getOrNull()
                ?.let { CountryCodes.normalizeCode(it) }?.let { code ->
                    CountryGuess(code, CountrySource.WIFI, 70, "wifiCountryCode=" + code)
                }
        } else null
    } else null
    wifiGuess?.let {
        val countryGuess = CountryCodes.applySnapshot(it, null)
        CountryCodes.saveResult(context, countryGuess)
        ViewUtils.log("resolve ==> fromWifiCountry ==> " + countryGuess, "resolve")
        val countryGuess2 = CountryCodes.applySnapshot(it, null)
        CountryCodes.saveResult(context, countryGuess2)
        return countryGuess2
    }

    // API 24 and later read the first entry of the locale list; older releases use the single
    // deprecated locale field.
    val locale: Locale? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        context.resources.configuration.locales.get(0)
    } else {
        context.resources.configuration.locale
    }
    // The locale counts only if its country normalizes; the guess gets confidence 55 and records
    // the language tag, such as en-US.
    val localeCode = locale?.country?.let { CountryCodes.normalizeCode(it) }
    val localeGuess: CountryGuess? = if (locale != null && localeCode != null) {
        CountryGuess(localeCode, CountrySource.LOCALE, 55, "locale=" + locale.toLanguageTag())
    } else null
    localeGuess?.let {
        val countryGuess = CountryCodes.applySnapshot(it, null)
        CountryCodes.saveResult(context, countryGuess)
        ViewUtils.log("resolve ==> fromLocale ==> " + countryGuess, "resolve")
        val countryGuess2 = CountryCodes.applySnapshot(it, null)
        CountryCodes.saveResult(context, countryGuess2)
        return countryGuess2
    }

    // Reached only when every earlier source gave no code; this guess is saved but not passed
    // through applySnapshot.
    val countryGuess = CountryGuess(null, CountrySource.UNKNOWN, 0, "no sources")
    CountryCodes.saveResult(context, countryGuess)
    ViewUtils.log("resolve ==> unknown ==> " + countryGuess, "resolve")
    return countryGuess
}
