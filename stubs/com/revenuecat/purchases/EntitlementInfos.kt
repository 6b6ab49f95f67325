// Stand-in for RevenueCat (com.revenuecat.purchases:purchases, served by no registry): unpaid; a purchase ends cancelled unless a test sets its result.
package com.revenuecat.purchases

/** The user's entitlements, all of them and the active ones. */
data class EntitlementInfos(
    val all: Map<String, EntitlementInfo>,
) {
    val active: Map<String, EntitlementInfo>
        get() = all.filter { it.value.isActive }

    operator fun get(s: String): EntitlementInfo? = all[s]
}
