// Stand-in for RevenueCat (com.revenuecat.purchases:purchases, served by no registry): unpaid; a purchase ends cancelled unless a test sets its result.
package com.revenuecat.purchases.models

/** One phase of a subscription option: its period, how many times it repeats and its price. */
data class PricingPhase(
    val billingPeriod: Period,
    val billingCycleCount: Int?,
    val price: Price,
)
