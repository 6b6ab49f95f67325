// Stand-in for RevenueCat (com.revenuecat.purchases:purchases, served by no registry): unpaid; a purchase ends cancelled unless a test sets its result.
package com.revenuecat.purchases.models

/** A price: its formatted text, its amount in millionths and its ISO 4217 currency code. */
data class Price(
    val formatted: String,
    val amountMicros: Long,
    val currencyCode: String,
)
