/*
 * Only declares constants; ordinal() follows declaration order, so CACHED is 0 and UNKNOWN is 5.
 */
package app.country

/**
 * Where a country guess came from, in falling confidence: a cached earlier result, the mobile
 * network's country code, the SIM, the Wi-Fi regulatory country, the device locale, or nothing.
 */
enum class CountrySource {
    CACHED,
    NETWORK_MCC,
    SIM,
    WIFI,
    LOCALE,
    UNKNOWN
}
