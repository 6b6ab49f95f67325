/*
 * Process-wide holder of the plan list and the chosen plan. Both live only in memory and are reset
 * when the process restarts.
 */
package app.billing

import android.util.Log
import billing.ProductBillingIds

/**
 * The store product ids configured for the subscription screen (filled by PlanManager from the
 * remote configuration) and the plan the user picked from them.
 */
object ConfiguredPlans {
    var ids: ArrayList<ProductBillingIds> = ArrayList()

    var selectedPlan: ProductBillingIds? = null

    fun selectPlan(plan: ProductBillingIds) {
        selectedPlan = plan
        Log.d("AdsRemoteConfigSubscription", "selected plan ${plan.id} (${plan.billingType})")
    }
}
