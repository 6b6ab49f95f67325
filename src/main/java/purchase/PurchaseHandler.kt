/*
 * Builds a new MainCallbacks on the splash activity for every call and passes the customer info
 * straight through, keeping no state of its own.
 */
package purchase

import app.startup.MainCallbacks
import com.brirevio.design.digital.businessadsmaker.activities.SplashActivity
import com.revenuecat.purchases.CustomerInfo

/**
 * Hands the customer info of the first purchase sync on to the start-up purchase bookkeeping
 * (MainCallbacks.onRevenueCatPurchased, which records the subscription state in "user_open").
 */
class PurchaseHandler(private val activity: SplashActivity) {
    fun handleCustomerInfo(customerInfo: CustomerInfo) {
        MainCallbacks(activity).onRevenueCatPurchased(customerInfo)
    }
}
