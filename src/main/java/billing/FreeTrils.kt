/*
 * Holds one free-trial length as a count, a time unit and an ISO 8601 string.
 */
package billing

data class FreeTrial(
    var period: Int?,
    var timeType: String,
    var iso8601: String
)
