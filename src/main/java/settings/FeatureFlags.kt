/*
 * Process-wide subscription state, settable from anywhere and never reset here; the LiveData
 * starts with no value, so observers hear nothing before the first post.
 */
package settings

import androidx.lifecycle.MutableLiveData
import app.callbacks2.ListenerAdapter

/**
 * Switches and shared hooks of the subscription flow.
 */
object FeatureFlags {
    /** Purchases go through RevenueCat; when cleared, the configured Play Billing ids are used. */
    var enabled: Boolean = true

    /**
     * The subscription screen registers itself here (wrapped in a ListenerAdapter) while it is
     * open, so the purchase callbacks can reach it; [listenerAdapter] and [adListener] are the same
     * slot.
     */
    var listenerAdapter: ListenerAdapter? = null

    /**
     * Backed by listenerAdapter, so a write through either name is read through the other.
     */
    var adListener: ListenerAdapter?
        get() = listenerAdapter
        set(value) {
            listenerAdapter = value
        }

    /** Posts true once a purchase or restore made the user a subscriber. */
    val subscribedState: MutableLiveData<Boolean> = MutableLiveData()
}
