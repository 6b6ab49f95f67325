/*
 * Starts a purchase for a chosen billing period along one of two paths, selected by
 * FeatureFlags.enabled. With the flag on, the period is mapped to a RevenueCat PackageType and
 * passed to PlanManager.purchasePlan. With the flag off, it works from ConfiguredPlans.ids by
 * fixed position. plansLiveData is where PlanManager.syncPlans posts its BillingProduct list.
 */
package app.billing

import android.app.Activity
import android.util.Log
import androidx.lifecycle.MutableLiveData
import billing.BillingProduct
import com.android.billingclient.api.QueryProductDetailsParams
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PackageType
import com.revenuecat.purchases.models.StoreTransaction
import settings.FeatureFlags
import request.RequestBuilder

object SubscriptionLauncher {
    val plansLiveData = MutableLiveData<List<BillingProduct>?>()
    val purchaseResultLiveData = MutableLiveData<Boolean?>()
    val loadingLiveData = MutableLiveData<Boolean?>()

    fun startPurchase(
        activity: Activity,
        packageType: BillingPeriod,
        onComplete: (StoreTransaction, CustomerInfo) -> Unit
    ) {
        if (FeatureFlags.enabled) {
            // An unmatched period becomes UNKNOWN, which purchasePlan finds only if some package
            // has that type.
            val type = when (packageType) {
                BillingPeriod.MONTH -> PackageType.MONTHLY
                BillingPeriod.WEEK -> PackageType.WEEKLY
                BillingPeriod.SIX_MONTH -> PackageType.SIX_MONTH
                BillingPeriod.ANNUAL -> PackageType.ANNUAL
                BillingPeriod.LIFETIME -> PackageType.LIFETIME
                else -> PackageType.UNKNOWN
            }

            // startPurchase always asks for a plan without a free trial, whereas choosePlan passes
            // on the caller's hasFreeTrial.
            PlanManager.purchasePlan(
                activity,
                type,
                false,
                onComplete = onComplete
            )
        } else {
            // Without remote IDs this path does nothing. Of all the periods, only LIFETIME acts
            // here: it queries product details for index 3, so ConfiguredPlans.ids must hold at
            // least four entries, with the lifetime ID fourth.
            if (ConfiguredPlans.ids.isNotEmpty()) {
                Log.d(
                    "AdsRemoteConfigSubscription",
                    "1===> ${ConfiguredPlans.ids}"
                )

                if (packageType == BillingPeriod.LIFETIME) {
                    // The query carries a single product, the fourth configured ID with the
                    // billing type that getConfiguredIds gave it.
                    val mRequestRequest = RequestBuilder().apply {
                        val product = QueryProductDetailsParams.Product.newBuilder()
                        product.setProductId(ConfiguredPlans.ids[3].id)
                        product.setProductType(ConfiguredPlans.ids[3].billingType)
                        setParams(listOf(product.build()))
                    }
                    mRequestRequest.execute()
                }
            }
        }
    }

    fun choosePlan(
        activity: Activity,
        packageType: BillingPeriod,
        hasFreeTrial: Boolean,
        onComplete: (StoreTransaction, CustomerInfo) -> Unit,
    ) {
        Log.e("TAG", "initview:makeMySubs $packageType")
        if (FeatureFlags.enabled) {
            // LIFETIME falls into the else branch and is bought as SIX_MONTH on this path, while
            // the flag-off path selects the lifetime entry.
            when (packageType) {
                BillingPeriod.MONTH ->
                    PlanManager.purchasePlan(
                        activity,
                        PackageType.MONTHLY,
                        hasFreeTrial,
                        onComplete = onComplete
                    )

                BillingPeriod.WEEK ->
                    PlanManager.purchasePlan(
                        activity,
                        PackageType.WEEKLY,
                        hasFreeTrial,
                        onComplete = onComplete
                    )

                BillingPeriod.ANNUAL ->
                    PlanManager.purchasePlan(
                        activity,
                        PackageType.ANNUAL,
                        hasFreeTrial,
                        onComplete = onComplete
                    )

                BillingPeriod.SIX_MONTH ->
                    PlanManager.purchasePlan(
                        activity,
                        PackageType.SIX_MONTH,
                        hasFreeTrial,
                        onComplete = onComplete
                    )

                else ->
                    PlanManager.purchasePlan(
                        activity,
                        PackageType.SIX_MONTH,
                        hasFreeTrial,
                        onComplete = onComplete
                    )
            }
        } else {
            // The positions are fixed: 0 is week, 1 six-month, 2 annual and 3 lifetime, so the
            // remote-config ID list must follow that order. MONTH and any other period select
            // nothing.
            if (ConfiguredPlans.ids.isNotEmpty()) {

                when (packageType) {
                    BillingPeriod.SIX_MONTH -> {
                        ConfiguredPlans.selectPlan(ConfiguredPlans.ids[1])
                    }

                    BillingPeriod.WEEK -> {
                        ConfiguredPlans.selectPlan(ConfiguredPlans.ids[0])
                    }

                    BillingPeriod.ANNUAL -> {
                        ConfiguredPlans.selectPlan(ConfiguredPlans.ids[2])
                    }

                    BillingPeriod.LIFETIME -> {
                        ConfiguredPlans.selectPlan(ConfiguredPlans.ids[3])
                    }

                    else -> {
                    }
                }
            }
        }
    }
}
