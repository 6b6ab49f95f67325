// Stand-in for RevenueCat (com.revenuecat.purchases:purchases, served by no registry): unpaid; a purchase ends cancelled unless a test sets its result.
package com.revenuecat.purchases.models

/** A billing period, e.g. 1 MONTH ("P1M"). */
data class Period(
    val value: Int,
    val unit: Unit,
    val iso8601: String,
) {
    enum class Unit {
        DAY,
        WEEK,
        MONTH,
        YEAR,
        UNKNOWN,
    }

    companion object Factory {
        /** Reads an ISO 8601 period such as "P1W", "P6M", "P1Y" or "P3D". */
        fun create(iso8601: String): Period {
            val match = Regex("^P(\\d+)([DWMY])$").find(iso8601)
                ?: return Period(0, Unit.UNKNOWN, iso8601)
            val value = match.groupValues[1].toInt()
            val unit = when (match.groupValues[2]) {
                "D" -> Unit.DAY
                "W" -> Unit.WEEK
                "M" -> Unit.MONTH
                "Y" -> Unit.YEAR
                else -> Unit.UNKNOWN
            }
            return Period(value, unit, iso8601)
        }
    }
}
