/*
 * Plain mutable flags with no locking; @JvmField on an object turns them into static fields, so
 * Java and Kotlin callers share one copy per process.
 */
package ads.state

/**
 * Process-wide state of the full-screen ads: whether an interstitial request is in flight or an
 * ad is on screen, and whether app-open ads may be requested at all.
 */
object AdFlags {
    @JvmField
    var isLoading: Boolean = false

    @JvmField
    var isShowing: Boolean = false

    /** Cleared to stop the app-open ad manager from loading. */
    @JvmField
    var appOpenEnabled: Boolean = true
}
