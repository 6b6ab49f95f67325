/*
 * Holds the process-wide billing state and decides which packages the app offers and buys.
 * OfferingsReceiver fills filteredPackages. syncPlans keeps the packages whose product ID matches
 * a remote-config ID, or falls back to one package per type, and stores them in configuredPlans.
 * It then posts them both as RevenueCatData and as BillingProduct lists. purchasePlan finds a
 * package by type and by whether it has a free trial, then starts the RevenueCat purchase.
 * LiveData is updated with postValue, so syncPlans can be called from any thread.
 */
package app.billing

import android.app.Activity
import android.util.Log
import androidx.lifecycle.MutableLiveData
import billing.BillingProduct
import billing.MyOffer
import billing.ProductBillingIds
import billing.RevenueCatData
import com.brirevio.design.digital.businessadsmaker.R
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.ProductType
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.models.StoreTransaction
import com.revenuecat.purchases.purchaseWith
import config.RemoteConfig
import app.utils.AppUtils

object PlanManager {
    val planChanges = MutableLiveData<List<RevenueCatData>>()
    
    var loaded = false

    /** Set once the home screen has started in this process (app.callbacks3.ActivityLifecycleObserver). */
    @JvmField
    var started = false

    @JvmField
    var currencySymbol: String = "\u20b9"
    

    /**
     * syncPlans replaces this list rather than changing it, so a reference taken earlier keeps the
     * older contents, while plans always reads the current list.
     */
    var configuredPlans = ArrayList<RevenueCatData>()

    /** The plans the subscription screen offers (the configured plans). */
    val plans: ArrayList<RevenueCatData> get() = configuredPlans

    val offeringGroups = ArrayList<MyOffer>()
    /**
     * Holds every package from every offering, in offering order; syncPlans and the purchase
     * fallback both search this list.
     */
    var filteredPackages = ArrayList<RevenueCatData>()

    fun purchasePlan(
        context: Activity,
        productkey: PackageType,
        hasFreeTrial: Boolean,
        onComplete: (StoreTransaction, CustomerInfo) -> Unit
    ) {
        // Returns the first plan of the requested type whose freeTrial period is non-null when
        // hasFreeTrial is true and null otherwise. For example, MONTHLY with hasFreeTrial false
        // skips a monthly package that has a trial period.
        fun find(list: List<RevenueCatData>): RevenueCatData? {
            return list.firstOrNull {
                it.packageType == productkey &&
                        (if (hasFreeTrial) it.freeTrial?.period != null else it.freeTrial?.period == null)
            }
        }

        // Lookup order is the configured plans, then the configured plans after a fresh sync, then
        // the full package list, so a purchase can still use a package that the configured set
        // left out.
        var chosen = find(configuredPlans)
        if (chosen == null) {
            syncPlans()
            chosen = find(configuredPlans)
        }
        if (chosen == null) {
            chosen = find(filteredPackages)
        }

        if (chosen != null) {
            // onComplete runs only on success with a non-null transaction; the error callback,
            // which also covers user cancellation, does nothing.
            Purchases.sharedInstance.purchaseWith(
                PurchaseParams.Builder(context, chosen.product).build(),
                onError = { _, _ -> },
                onSuccess = { transaction, info ->
                    if (transaction != null) onComplete(transaction, info)
                }
            )
        } else {
            // This branch is reached when no list has a match, for example before any offerings
            // have arrived.
            AppUtils.launchAsync(context, context.getString(R.string.unable_to_fetch_the_available_plans_please_try_again_shortly))

            Log.e("TAG", "initview:purchaseProduct null! requested=$productkey, filtered=${configuredPlans.size}, raw=${filteredPackages.size}")
        }
    }

    /**
     * Trims the IDs from RemoteConfig.sharedHolder and drops blank ones. When any remain, it also
     * rebuilds ConfiguredPlans.ids with a billing type per ID: an ID starting with lifetime, in
     * any case, becomes inapp and every other ID becomes subs. For example, [" Lifetime_1 ", "",
     * "week"] gives Lifetime_1 as inapp and week as subs. An empty result leaves
     * ConfiguredPlans.ids unchanged.
     */
    fun getConfiguredIds(): ArrayList<String> {

        val remote = RemoteConfig.sharedHolder.map { it.trim() }
            .filterTo(ArrayList()) { it.isNotEmpty() }
        if (remote.isNotEmpty()) {
            ConfiguredPlans.ids = remote.mapTo(ArrayList()) { id ->
                ProductBillingIds(
                    id,
                    if (id.startsWith("lifetime", true)) "inapp" else "subs"
                )
            }
        }
        return remote
    }

    fun syncPlans() {
        val mapped = arrayListOf<RevenueCatData>()
        val configuredIds = getConfiguredIds()

        val allAvailablePackages = filteredPackages
        val allPack_ = allAvailablePackages.map { it.id }
        Log.d("allAvailablePackages", "Alex21 0===> allPack_---${allPack_}")
        Log.d("allAvailablePackages", "Alex21 ===> configuredIds---${configuredIds}")
        for (configuredId in configuredIds) {

            // Product IDs are compared only up to the first colon, so base:plan matches base. The
            // first matching package wins, and the output follows the order of configuredIds.
            val configPackage = allAvailablePackages.firstOrNull {
                Log.d("TAG", "syncPaywallProduct: =============>>>>>>> ${it.id.substringBefore(":")}--$configuredId")
                it.id.substringBefore(":") == configuredId
            }
            Log.d("TAG", "syncPaywallProduct: =============>>>>>>>     val configPackage = $configPackage")
            if (configPackage != null) {
                mapped.add(configPackage)
            }
        }
        // The fallback runs only when nothing matched; a partial match keeps just the matched
        // packages. putIfAbsent keeps the first package of each PackageType in list order. For
        // example, MONTHLY, MONTHLY, ANNUAL gives the first MONTHLY and then ANNUAL.
        if (mapped.isEmpty() && allAvailablePackages.isNotEmpty()) {

            // No configured ID matched: keep the first package of each type
            val dedup = linkedMapOf<PackageType, RevenueCatData>()
            for (p in allAvailablePackages) {


               dedup.putIfAbsent(p.packageType, p)

            }
           mapped.addAll(dedup.values)
            Log.d(
                "AdsRemoteConfigSubscription",
                "Fallback to all RevenueCat packages. Configured IDs: $configuredIds"
            )
        }

        configuredPlans = ArrayList(mapped)
        Log.d(
            "allAvailablePackages",
            "Alex22 ===> ${filteredPackages.map { it.id }}---${filteredPackages.map { it.price }}"
        )
        Log.d("allAvailablePackages", "Alex ===> ${mapped.map { it.id }}")

        val paywalls =  arrayListOf<BillingProduct>()
        for (configPackage in configuredPlans) {
            val plan = BillingProduct()
            // This default is overwritten below from the product type.
            plan.productType = "subs"

            plan.id = configPackage.id
            plan.title = configPackage.packageName
            Log.d("TAG", "refreshPlan: =============>>>>> $configPackage")
            plan.productType =
                if (configPackage.product.product.type == ProductType.INAPP) "inapp" else "subs"
            // Every other package type, SIX_MONTH included, maps to BillingPeriod.SIX_MONTH.
            plan.packageType = when (configPackage.packageType) {
                        PackageType.MONTHLY -> BillingPeriod.MONTH
                        PackageType.ANNUAL -> BillingPeriod.ANNUAL
                        PackageType.WEEKLY -> BillingPeriod.WEEK
                        PackageType.LIFETIME -> BillingPeriod.LIFETIME
                        else -> BillingPeriod.SIX_MONTH
                    }
            plan.price = configPackage.price
            plan.period = configPackage.period

            plan.amountMicros = configPackage.amountMicros
            plan.freeTrials = configPackage.freeTrial

            paywalls.add(plan)
        }

        // Both lists are posted even when they are empty, so observers see an empty list when no
        // packages are available.
        SubscriptionLauncher.plansLiveData.postValue(paywalls)

        planChanges.postValue(configuredPlans)
    }
}
