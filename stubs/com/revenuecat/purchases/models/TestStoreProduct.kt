// Stand-in for RevenueCat (com.revenuecat.purchases:purchases, served by no registry): unpaid; a purchase ends cancelled unless a test sets its result.
package com.revenuecat.purchases.models

import com.revenuecat.purchases.ProductType

/**
 * A product made by hand (RevenueCat's own type for previews and tests). A period makes it a
 * subscription; a free-trial period adds an option that starts with that many free days/weeks.
 */
data class TestStoreProduct(
    override val id: String,
    val name: String,
    override val title: String,
    override val description: String,
    override val price: Price,
    override val period: Period?,
    val freeTrialPeriod: Period? = null,
) : StoreProduct {
    override val type: ProductType
        get() = if (period == null) ProductType.INAPP else ProductType.SUBS

    override val subscriptionOptions: SubscriptionOptions?
        get() {
            val fullPeriod = period ?: return null
            val fullPhase = PricingPhase(fullPeriod, null, price)
            val options = mutableListOf<SubscriptionOption>(Option("$id-base", listOf(fullPhase)))
            if (freeTrialPeriod != null) {
                val freePhase = PricingPhase(freeTrialPeriod, 1, Price("Free", 0L, price.currencyCode))
                options.add(Option("$id-free-trial", listOf(freePhase, fullPhase)))
            }
            return SubscriptionOptions(options)
        }

    private data class Option(
        override val id: String,
        override val pricingPhases: List<PricingPhase>,
        override val tags: List<String> = emptyList(),
    ) : SubscriptionOption
}
