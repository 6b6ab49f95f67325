// Stand-in for RevenueCat (com.revenuecat.purchases:purchases, served by no registry): unpaid; a purchase ends cancelled unless a test sets its result.
package com.revenuecat.purchases

enum class ProductType {
    SUBS,
    INAPP,
    UNKNOWN,
}
