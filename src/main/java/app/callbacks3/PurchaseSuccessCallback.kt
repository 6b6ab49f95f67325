/*
 * Handles a successful purchase on NewForYearSubAct by calling onRevenueCatPurchased and writing a
 * log entry whose label depends on planIndex. Every branch, else included, makes that same call.
 * The branches differ only in the label and in whether the log is written before or after the
 * call.
 */
package app.callbacks3

import billing.onRevenueCatPurchased
import com.brirevio.design.digital.businessadsmaker.activities.NewForYearSubAct
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.models.StoreTransaction
import app.utils2.ViewUtils

/**
 * planIndex maps to a label as follows: 0, 7 and 9 give ANNUAL; 1 gives MONTH; 2 and 8 give
 * SIX_MONTH; 4 and 5 give LifeTime; 3, 6 and any value outside 0..9 give WEEK. For example, 12
 * falls to else and logs WEEK.
 */
class PurchaseSuccessCallback(
    private val activity: NewForYearSubAct,
    private val planIndex: Int
) : (StoreTransaction, CustomerInfo) -> Unit {

    override fun invoke(transaction: StoreTransaction, info: CustomerInfo) {
        when (planIndex) {
            0 -> {
                onRevenueCatPurchased(activity)
                ViewUtils.log("onSuccess ANNUAL", "onRevenueCatPurchased")
            }
            1 -> {
                onRevenueCatPurchased(activity)
                ViewUtils.log("onSuccess MONTH", "onRevenueCatPurchased")
            }
            2 -> {
                onRevenueCatPurchased(activity)
                ViewUtils.log("onSuccess SIX_MONTH", "onRevenueCatPurchased")
            }
            3 -> {
                onRevenueCatPurchased(activity)
                ViewUtils.log("onSuccess WEEK", "onRevenueCatPurchased")
            }
            // In cases 4, 5, 7 and 8 the log comes first, so it is still written if
            // onRevenueCatPurchased throws. In the other cases a throwing call skips the log.
            4 -> {
                ViewUtils.log("onSuccess LifeTime", "onRevenueCatPurchased")
                onRevenueCatPurchased(activity)
            }
            5 -> {
                ViewUtils.log("onSuccess LifeTime", "onRevenueCatPurchased")
                onRevenueCatPurchased(activity)
            }
            6 -> {
                onRevenueCatPurchased(activity)
                ViewUtils.log("onSuccess WEEK", "onRevenueCatPurchased")
            }
            7 -> {
                ViewUtils.log("onSuccess ANNUAL", "onRevenueCatPurchased")
                onRevenueCatPurchased(activity)
            }
            8 -> {
                ViewUtils.log("onSuccess SIX_MONTH", "onRevenueCatPurchased")
                onRevenueCatPurchased(activity)
            }
            9 -> {
                onRevenueCatPurchased(activity)
                ViewUtils.log("onSuccess ANNUAL", "onRevenueCatPurchased")
            }
            else -> {
                onRevenueCatPurchased(activity)
                ViewUtils.log("onSuccess WEEK", "onRevenueCatPurchased")
            }
        }
    }
}
