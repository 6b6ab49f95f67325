/*
 * Routes three callbacks through one untyped host. A next-page click moves the host's pager one
 * page past the clicked pager, an event result with code 2 hands the bundle's events string to the
 * host's handler, and fetchItems asks the host's fetch service with a null argument. Each method
 * casts host to the type it needs.
 */
package app.callbacks3

// Out of the build. These members of MediaRouter are R8-merged bodies of outside libraries'
// internal classes, moved here verbatim from MediaRouter.kt: ViewPager2's page-right accessibility
// command (onNextClick; ViewPredicate: it reads ViewPager2's private user-input flag `r` and calls
// its internal `d`) and Firebase In-App Messaging's analytics-connector listener (onEventResult,
// built only by app/callbacks2/ActivityCallbacksLibraryInternals.kt, itself out of the build).
// They name classes that no served library makes public and the real libraries do this work
// themselves.

import androidx.viewpager2.widget.ViewPager2
import app.events.EventHandler
import app.sticker3.GifExportCallback
import app.viewcheck.ViewPredicate
import app.fetch.FetchListener
import app.fetch.FetchService
// class MediaRouter : ColorChangeListener, MediaPickListener, PermissionCallback, NextClickListener, ViewPredicate, FetchListener {

class MediaRouterInternals {
    override fun onNextClick(view: View): Boolean {
        // The index comes from the clicked pager, but the host's holder pager is the one moved.
        // The method returns true in every case.
        val i = (view as ViewPager2).currentItem + 1
        // host must be a GifExportCallback whose holder is a ViewPager2. If the clicked pager
        // shows page 2, i is 3, and the holder pager moves there only when its r flag is true.
        val appCompatImageView = (this.host as GifExportCallback).holder
        (appCompatImageView as ViewPager2).also { if (it.r) it.d(i) }
        return true
    }

    /**
     * Bundle.getString returns null when there is no "events" key, and that null is passed on to
     * handle.
     */
    override fun onEventResult(code: Int, bundle: Bundle) {
        // Only event code 2 is forwarded, and every other code is ignored.
        if (code == 2) {
            (host as EventHandler).handle(bundle.getString("events"))
        }
    }

    // FetchListener.fetchItems, moved from MediaRouter.kt: it asks an app.fetch.FetchService that no
    // class in src/main/java implements or builds, and nothing calls fetchItems.
    override fun fetchItems(): Any? {
        return (this.host as FetchService).fetch(null)
    }

}
