/*
 * A thin wrapper over the BillingManager singleton for the onboarding pages.
 */
package billing

import android.content.Context

/**
 * Subscription state as the onboarding pages read it: [isSubscribed] is the stored "subscribe"
 * flag of "MySetting", the same one [BillingManager] and [PremiumStatus] use, so it is false until a
 * purchase has been recorded.
 */
class Subscriptions private constructor(private val context: Context) {

    /**
     * The flag is read anew on each access, so it follows later purchases.
     */
    val isSubscribed: Boolean
        get() = BillingManager.getInstance(context).isPremium()

    companion object {
        // Each call makes a new wrapper, but all of them read the same BillingManager, so they
        // agree.
        @JvmStatic
        fun get(context: Context): Subscriptions = Subscriptions(context.applicationContext)
    }
}
