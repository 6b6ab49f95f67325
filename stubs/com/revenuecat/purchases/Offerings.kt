// Stand-in for RevenueCat (com.revenuecat.purchases:purchases, served by no registry): unpaid; a purchase ends cancelled unless a test sets its result.
package com.revenuecat.purchases

/** All offerings of the app, by identifier, and the current one. */
data class Offerings(
    val current: Offering?,
    val all: Map<String, Offering>,
) {
    operator fun get(identifier: String): Offering? = all[identifier]
}
