/*
 * Signals a finished purchase by posting true to FeatureFlags.subscribedState.
 */
package billing

import android.app.Activity
import settings.FeatureFlags

/**
 * Called when a store purchase went through on the subscription screen: the screen observes
 * FeatureFlags.subscribedState, records the subscription and closes.
 */
fun onRevenueCatPurchased(activity: Activity) {
    // postValue works from any thread; observers get the value later on the main thread.
    FeatureFlags.subscribedState.postValue(true)
}
