// Stand-in for RevenueCat (com.revenuecat.purchases:purchases, served by no registry): unpaid; a purchase ends cancelled unless a test sets its result.
package com.revenuecat.purchases

import android.app.Activity

/** What to buy and from which activity. */
class PurchaseParams(builder: Builder) {
    val activity: Activity = builder.activity
    val packageToPurchase: Package = builder.packageToPurchase

    open class Builder(val activity: Activity, val packageToPurchase: Package) {
        open fun build(): PurchaseParams = PurchaseParams(this)
    }
}
