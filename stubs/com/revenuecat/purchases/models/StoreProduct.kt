// Stand-in for RevenueCat (com.revenuecat.purchases:purchases, served by no registry): unpaid; a purchase ends cancelled unless a test sets its result.
package com.revenuecat.purchases.models

import com.revenuecat.purchases.ProductType

/** A product of the store. */
interface StoreProduct {
    val id: String
    val type: ProductType
    val price: Price
    val title: String
    val description: String

    /** The billing period of a subscription; null for a one-time product. */
    val period: Period?

    /** The subscription options; null for a one-time product. */
    val subscriptionOptions: SubscriptionOptions?
}
