// Stand-in for RevenueCat (com.revenuecat.purchases:purchases, served by no registry): unpaid; a purchase ends cancelled unless a test sets its result.
package com.revenuecat.purchases

/** What the user owns. Without a purchase: no entitlement and no subscription. */
data class CustomerInfo(
    val entitlements: EntitlementInfos,
    val activeSubscriptions: Set<String>,
    val originalAppUserId: String,
)
