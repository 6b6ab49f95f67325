/*
 * Each check reads the preference afresh on every call, so a purchase written while a panel is
 * open counts at the panel's next check. All of them go through requireContext(), which throws if
 * the fragment is detached.
 */
package com.brirevio.design.digital.businessadsmaker.navigation.segments.base

import android.content.Context
import androidx.fragment.app.Fragment

/**
 * Base of the editor's segment fragments (text colour, effect, style, alignment ...): a Fragment
 * that knows whether the user has bought the subscription, which unlocks the pro options.
 */
abstract class BaseSubFragment : Fragment() {

    /** The "subscribe" flag in the "MySetting" preferences; false when never written. */
    fun isSubscribed(): Boolean =
        requireContext().getSharedPreferences("MySetting", Context.MODE_PRIVATE).getBoolean("subscribe", false)

    /**
     * Reads the same flag as isSubscribed.
     */
    fun isPremium(): Boolean = isSubscribed()

    // The same subscription check under the names the panels read it by: the animation list
    // loops its previews, the alignment panel shows its pro options and the effect list marks its
    // pro items for a subscriber.
    fun isLooping(): Boolean = isSubscribed()

    fun visibilityState(): Boolean = isSubscribed()

    fun highlightValue(): Boolean = isSubscribed()
}
