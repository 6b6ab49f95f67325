/*
 * Keeps a product list until execute runs one connect, query and disconnect cycle on its own new
 * client, so separate calls never share a connection. Results reach the screen only as a post to
 * SubscriptionLauncher.plansLiveData; the caller gets nothing back, and failures are only logged.
 */
package request

import android.util.Log
import app.billing.BillingPeriod
import app.billing.SubscriptionLauncher
import billing.BillingProduct
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass

/**
 * A Play Billing product query for the configured store ids (used when purchases do not go
 * through RevenueCat): [setParams] takes the products, [execute] connects to Play Billing, reads
 * their details and publishes them as the plan list of the subscription screen.
 */
class RequestBuilder {
    private var products: List<QueryProductDetailsParams.Product> = emptyList()

    /**
     * Replaces the products of any earlier call; they must be set before execute, which does
     * nothing with an empty list.
     */
    fun setParams(productList: List<QueryProductDetailsParams.Product>) {
        products = productList
    }

    fun execute() {
        // With no application context or no products, execute returns before any client exists.
        val context = MyApplicationClass.appContext ?: return
        if (products.isEmpty()) return
        val client = BillingClient.newBuilder(context)
            .setListener { _, _ -> }
            .enablePendingPurchases()
            .build()
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                    Log.d(TAG, "billing setup failed: " + billingResult.responseCode)
                    client.endConnection()
                    return
                }
                val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
                client.queryProductDetailsAsync(params) { result, details ->
                    if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                        // postValue can be called from any thread; a query matching none of the
                        // ids posts an empty plan list.
                        SubscriptionLauncher.plansLiveData.postValue(details.map { toBillingProduct(it) })
                    } else {
                        Log.d(TAG, "product query failed: " + result.responseCode)
                    }
                    client.endConnection()
                }
            }

            override fun onBillingServiceDisconnected() {
                Log.d(TAG, "billing service disconnected")
            }
        })
    }

    /**
     * Every product gets its id, name, description and type; only one with a one-time offer also
     * gets the lifetime period, formatted price and price in micros, so subscriptions leave those
     * unset here.
     */
    private fun toBillingProduct(details: ProductDetails): BillingProduct {
        val product = BillingProduct()
        product.id = details.productId
        product.title = details.name
        product.description = details.description
        product.productType = details.productType
        val oneTime = details.oneTimePurchaseOfferDetails
        if (oneTime != null) {
            // One-time products are the lifetime plan.
            product.packageType = BillingPeriod.LIFETIME
            product.price = oneTime.formattedPrice
            // Micros are millionths of the currency unit, e.g. 4990000 for a price of 4.99.
            product.amountMicros = oneTime.priceAmountMicros
        }
        return product
    }

    private companion object {
        const val TAG = "AdsRemoteConfigSubscription"
    }
}
