/*
 * Handles RevenueCat's answer to a restore request. Both outcomes first call onDone. After that,
 * an active subscription or entitlement completes the purchase flow, and anything else, including
 * an error, ends in a toast.
 */
package app.callbacks3

import android.widget.Toast
import app.resources2.StringIds
import com.brirevio.design.digital.businessadsmaker.activities.NewForYearSubAct
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.ReceiveCustomerInfoCallback

/**
 * Result of "restore purchases" on the subscription screen: [onDone] hides the restoring progress
 * (ViewBindingTask kind 0); an active subscription or entitlement is treated like a completed
 * purchase (NewForYearClickListener kind 3 saves it and closes the screen), otherwise the user is
 * told there is nothing to restore.
 */
class RestorePurchasesCallback(
    private val activity: NewForYearSubAct,
    private val onDone: () -> Any?
) : ReceiveCustomerInfoCallback {

    override fun onReceived(customerInfo: CustomerInfo) {
        // onDone runs before anything else, so the progress is hidden even when the restore found
        // nothing.
        onDone()
        // Either list being non-empty counts, so a user with only an active entitlement and no
        // subscription is still restored.
        val restored = customerInfo.activeSubscriptions.isNotEmpty() || customerInfo.entitlements.active.isNotEmpty()
        if (restored) {
            NewForYearClickListener(activity, 3).invoke(true)
        } else {
            Toast.makeText(activity, activity.getString(StringIds.nothing_to_restore), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onError(error: PurchasesError) {
        onDone()
        Toast.makeText(activity, error.message, Toast.LENGTH_SHORT).show()
    }
}
