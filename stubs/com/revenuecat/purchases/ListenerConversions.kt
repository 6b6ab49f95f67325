// Stand-in for RevenueCat (com.revenuecat.purchases:purchases, served by no registry): the Kotlin lambda forms of its callbacks.
package com.revenuecat.purchases

import com.revenuecat.purchases.interfaces.PurchaseCallback
import com.revenuecat.purchases.models.StoreTransaction

/** Purchases with lambdas: onSuccess gets the transaction and customer info, onError the error and whether the user cancelled. */
fun Purchases.purchaseWith(
    purchaseParams: PurchaseParams,
    onError: (error: PurchasesError, userCancelled: Boolean) -> Unit = { _, _ -> },
    onSuccess: (purchase: StoreTransaction?, customerInfo: CustomerInfo) -> Unit,
) {
    purchase(
        purchaseParams,
        object : PurchaseCallback {
            override fun onCompleted(storeTransaction: StoreTransaction, customerInfo: CustomerInfo) {
                onSuccess(storeTransaction, customerInfo)
            }

            override fun onError(error: PurchasesError, userCancelled: Boolean) {
                onError(error, userCancelled)
            }
        },
    )
}
