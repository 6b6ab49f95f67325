// Stand-in for RevenueCat (com.revenuecat.purchases:purchases, served by no registry): unpaid; a purchase ends cancelled unless a test sets its result.
package com.revenuecat.purchases.models

/** A way to subscribe to a product: a base plan or an offer, as a list of pricing phases. */
interface SubscriptionOption {
    val id: String
    val pricingPhases: List<PricingPhase>
    val tags: List<String>

    /** The first phase that costs nothing, if any (a free trial). */
    val freePhase: PricingPhase?
        get() = pricingPhases.firstOrNull { it.price.amountMicros == 0L }

    /** The last phase, which repeats at the full price. */
    val fullPricePhase: PricingPhase?
        get() = pricingPhases.lastOrNull()

    val isBasePlan: Boolean
        get() = pricingPhases.size == 1
}
