// Stand-in for RevenueCat (com.revenuecat.purchases:purchases, served by no registry): unpaid; a purchase ends cancelled unless a test sets its result.
package com.revenuecat.purchases.models

/** The subscription options of a product. */
class SubscriptionOptions(
    private val subscriptionOptions: List<SubscriptionOption>,
) : List<SubscriptionOption> by subscriptionOptions {
    /** The base plan. */
    val basePlan: SubscriptionOption?
        get() = subscriptionOptions.firstOrNull { it.isBasePlan }

    /** The option that starts with a free phase, if any. */
    val freeTrial: SubscriptionOption?
        get() = subscriptionOptions.firstOrNull { it.freePhase != null }

    override fun toString(): String = subscriptionOptions.toString()
}
