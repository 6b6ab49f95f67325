// Stand-in for RevenueCat (com.revenuecat.purchases:purchases, served by no registry): unpaid; a purchase ends cancelled unless a test sets its result.
package com.revenuecat.purchases

/** One entitlement of the user and whether it is active. */
data class EntitlementInfo(
    val identifier: String,
    val isActive: Boolean,
    val willRenew: Boolean,
    val productIdentifier: String,
)
