/*
 * A single process-wide reader of the stored premium flag, built from the application context.
 */
package billing

import android.content.Context

/**
 * Read access to the purchase state. The state itself is written by [PremiumStatus] after the
 * purchase sync; until a purchase is recorded the user is not premium.
 */
class BillingManager private constructor(private val context: Context) {

    /**
     * The preference is read on every call, not cached, so a value PremiumStatus writes shows on
     * the next call.
     */
    fun isPremium(): Boolean =
        context.getSharedPreferences("MySetting", Context.MODE_PRIVATE).getBoolean("subscribe", false)

    companion object {
        @Volatile
        private var instance: BillingManager? = null

        @JvmStatic
        fun getInstance(context: Context): BillingManager =
            instance ?: synchronized(this) {
                // The application context is kept, so the singleton never holds on to an activity.
                instance ?: BillingManager(context.applicationContext).also { instance = it }
            }
    }
}
