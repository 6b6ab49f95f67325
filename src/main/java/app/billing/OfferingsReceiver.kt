/*
 * Receives the RevenueCat offerings result and builds the shared plan lists held by PlanManager
 * from it. On success it rebuilds offeringGroups with one entry per offering key. It then flattens
 * every package of every group into filteredPackages as RevenueCatData records carrying price,
 * period and free-trial details, and records a currency symbol. Last, it calls
 * PlanManager.syncPlans to derive the configured plans. An error is only logged and leaves the
 * earlier lists as they were.
 */
package app.billing

import android.util.Log
import billing.FreeTrial
import billing.MyOffer
import billing.RevenueCatData
import com.google.gson.Gson
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback
import java.util.Currency
import app.utils2.ViewUtils

class OfferingsReceiver : ReceiveOfferingsCallback {
    override fun onError(error: PurchasesError) {
        ViewUtils.logMessage(error.toString(), "Purchase List error-->")
    }

    override fun onReceived(offerings: Offerings) {

        val offeringsJson = ViewUtils.toGson(offerings.all)
        ViewUtils.logMessage(offeringsJson, "REVANUEPLAN")

        // offeringGroups is cleared and filteredPackages is replaced on each callback, so a
        // repeated result rebuilds the lists instead of appending duplicates.
        PlanManager.offeringGroups.clear()
        offerings.all.forEach {
            val offeringKey = it.key
            val availablePackages = it.value.availablePackages

            val item = MyOffer(offeringKey ,availablePackages )
            PlanManager.offeringGroups.add(item)
        }

        val allAvailablePackages = PlanManager.offeringGroups
        var currency = PlanManager.currencySymbol
        PlanManager.filteredPackages = ArrayList()
        for (allAvailablePackage in allAvailablePackages) {
            for (configPackage in allAvailablePackage.packages) {
                // This is null when the product has no subscription options, no free trial or no
                // free phase, as for an in-app product. The unit and ISO fields of the FreeTrial
                // built below then hold the text "null" rather than null, because string templates
                // print null that way.
                val billingPeriod = configPackage.product.subscriptionOptions?.freeTrial?.freePhase?.billingPeriod
                if (billingPeriod != null) {
                    Log.d(
                        "Robin",
                        "Alex ----===> ${configPackage.product.id}->${
                            Gson().toJson(
                                billingPeriod
                            )
                        }"
                    )
                }

                // Each package overwrites the shared symbol, so the last package processed wins.
                // An unknown currency code makes Currency.getInstance throw
                // IllegalArgumentException, and a fixed fallback symbol is used instead.
                currency = try {
                    Currency.getInstance(configPackage.product.price.currencyCode).getSymbol()
                } catch (_: IllegalArgumentException) {
                    "\u00a3"
                }
                PlanManager.currencySymbol = currency
                Log.d(
                    "allAvailablePackages",
                    "Alex ----===> ${configPackage.product.id}->${configPackage.packageType}"
                )
                val period = FreeTrial(
                    billingPeriod?.value,
                    "${billingPeriod?.unit}",
                    "${billingPeriod?.iso8601}"
                )
                // packageName is set to the offering key, not the store product, so syncPlans
                // later shows that key as the plan title.
                PlanManager.filteredPackages.add(
                    RevenueCatData(
                        id = configPackage.product.id,
                        packageName = allAvailablePackage.key,
                        packageType = configPackage.packageType,
                        price = configPackage.product.price.formatted,
                        amountMicros = configPackage.product.price.amountMicros,

                        period = "${configPackage.product.period}",
                        product = configPackage,
                        freeTrial = period
                    )
                )
            }

        }

        // syncPlans has to run after filteredPackages is filled, because it matches the configured
        // IDs against this list.
        PlanManager.syncPlans()
        Log.d("AdsRemoteConfigSubscription","===== >33 ${PlanManager.getConfiguredIds()}")
    }

}
