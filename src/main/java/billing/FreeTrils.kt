package billing

/**
 * Holds a free-trial length; period may be null when there is no trial.
 */
data class FreeTrils(
    var period: Int?,
    var TimeType: String,
    var i8: String
)
