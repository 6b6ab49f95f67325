/*
 * Pairs a nullable country code with its source and confidence score.
 */
package app.country

data class CountryGuess(
    val code: String?,
    val source: CountrySource,
    val confidence: Int,
    val details: String
)
