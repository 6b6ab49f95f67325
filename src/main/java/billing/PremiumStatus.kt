/*
 * Writes the premium flag to preferences first, then to AppConfig.
 */
package billing

import android.content.Context
import app.config.AppConfig

/**
 * Records the premium state found by the purchase sync: the "subscribe" flag of "MySetting"
 * (which every screen reads) and the in-memory copy in AppConfig.
 */
object PremiumStatus {
    fun setPremium(context: Context, isPremium: Boolean) {
        // commit writes synchronously, so once this returns, BillingManager.isPremium already
        // reads the new value.
        context.getSharedPreferences("MySetting", Context.MODE_PRIVATE).edit()
            .putBoolean("subscribe", isPremium)
            .commit()
        AppConfig.subscribed = isPremium
    }
}
