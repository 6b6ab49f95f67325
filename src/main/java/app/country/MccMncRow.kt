/*
 * Holds one row of the MCC/MNC asset list; every field is nullable.
 */
package app.country

data class MccMncRow(
    val type: String?,
    val countryName: String?,
    val countryCode: String?,
    val mcc: String?,
    val mnc: String?,
    val brand: String?,
    val operator: String?,
    val status: String?,
    val bands: String?,
    val notes: String?
)
