// Stand-in for RevenueCat (com.revenuecat.purchases:purchases, served by no registry): unpaid; a purchase ends cancelled unless a test sets its result.
package com.revenuecat.purchases

import android.os.Handler
import android.os.Looper
import com.revenuecat.purchases.interfaces.PurchaseCallback
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback
import com.revenuecat.purchases.interfaces.SyncPurchasesCallback
import com.revenuecat.purchases.models.StoreTransaction
import java.util.UUID

/**
 * The purchases client. There is no store here: the user owns nothing, restore and sync find
 * nothing, offerings hold only what a test put there, and a purchase ends as cancelled by the
 * user unless a test set the next purchase's result. Callbacks arrive on the main thread.
 */
class Purchases private constructor(val configuration: PurchasesConfiguration) {
    private val mainHandler = Handler(Looper.getMainLooper())

    val appUserID: String = configuration.appUserID ?: "\$RCAnonymousID:" + UUID.randomUUID().toString().replace("-", "")

    private var customerInfo = CustomerInfo(EntitlementInfos(emptyMap()), emptySet(), appUserID)

    fun getOfferings(listener: ReceiveOfferingsCallback) {
        // The library fetches offerings over the network and can call onError; here onError never
        // fires, and the result is a test's offerings or an empty set.
        val offerings = testOfferings ?: Offerings(null, emptyMap())
        mainHandler.post { listener.onReceived(offerings) }
    }

    fun getCustomerInfo(callback: ReceiveCustomerInfoCallback) {
        val info = customerInfo
        mainHandler.post { callback.onReceived(info) }
    }

    /** Restores the store's purchases: there are none beyond what this client already knows. */
    fun restorePurchases(callback: ReceiveCustomerInfoCallback) {
        // The library queries the store and its backend; this hands back the cached customer info
        // unchanged.
        val info = customerInfo
        mainHandler.post { callback.onReceived(info) }
    }

    fun syncPurchases(listener: SyncPurchasesCallback) {
        val info = customerInfo
        mainHandler.post { listener.onSuccess(info) }
    }

    /** Starts a purchase; without a result set by a test, the user cancels it. */
    fun purchase(purchaseParams: PurchaseParams, callback: PurchaseCallback) {
        val result = nextPurchaseResult
        nextPurchaseResult = null
        // No billing flow opens, unlike the library: without a result set by a test, this always
        // reports a purchase the user cancelled.
        if (result == null) {
            mainHandler.post {
                callback.onError(PurchasesError(PurchasesErrorCode.PurchaseCancelledError), true)
            }
        } else {
            customerInfo = result.second
            mainHandler.post { callback.onCompleted(result.first, result.second) }
        }
    }

    companion object {
        @Volatile
        private var backingFieldSharedInstance: Purchases? = null

        @Volatile
        private var testOfferings: Offerings? = null

        @Volatile
        private var nextPurchaseResult: Pair<StoreTransaction, CustomerInfo>? = null

        @JvmStatic
        val isConfigured: Boolean
            get() = backingFieldSharedInstance != null

        @JvmStatic
        val sharedInstance: Purchases
            get() = backingFieldSharedInstance
                ?: throw UninitializedPropertyAccessException(
                    "There is no singleton instance. Make sure you configure Purchases before trying to get the default instance."
                )

        @JvmStatic
        fun configure(configuration: PurchasesConfiguration): Purchases {
            val purchases = Purchases(configuration)
            backingFieldSharedInstance = purchases
            return purchases
        }

        /** Test only: the offerings getOfferings hands out (null: none). */
        @JvmStatic
        fun setOfferingsForTesting(offerings: Offerings?) {
            testOfferings = offerings
        }

        /** Test only: the next purchase completes with this transaction and customer info. */
        @JvmStatic
        fun setNextPurchaseResultForTesting(transaction: StoreTransaction?, customerInfo: CustomerInfo?) {
            nextPurchaseResult = if (transaction != null && customerInfo != null) transaction to customerInfo else null
        }
    }
}
