/*
 * Tags catalogue entries so list code can tell real items from placeholder rows and choose the
 * access rule for each.
 */
package app.ui

/**
 * Access class of a catalogue item: free, premium (subscribers only), locked (unlocked by a
 * rewarded ad or a subscription), or a list placeholder (the next-page loader row, a native ad row).
 */
enum class SubscriptionType {
    FREE,
    PREMIUM,
    LOCKED,
    LOAD,
    NATIVE_AD
}
