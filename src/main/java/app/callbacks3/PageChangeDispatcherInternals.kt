package app.callbacks3

// Out of the build. Modes 2 and 3 of PageChangeDispatcher are R8-merged bodies of ViewPager2's
// internal page-change callbacks, moved here verbatim from PageChangeDispatcher.kt: mode 3 is
// CompositeOnPageChangeCallback (the no-arg constructor and its fan-out to a callback list) and
// mode 2 the accessibility provider's callback that refreshes the page actions (PagerController).
// Both are package-private in androidx.viewpager2, the real library does this work itself, and
// nothing in src/main/java builds a PageChangeDispatcher of these modes.

import androidx.viewpager2.widget.ViewPager2
import app.dispatch.PagerController
import java.util.ArrayList
import java.util.ConcurrentModificationException
// class PageChangeDispatcher : ViewPager2.OnPageChangeCallback {

class PageChangeDispatcherInternals {
    constructor() : super() {
        this.mode = 3
        // Mode 3 forwards every event to the callbacks in this list in order.
        this.target = ArrayList<ViewPager2.OnPageChangeCallback>(3)
    }

    // onPageSelected, mode 3 then mode 2:
                    } else {
                        try {
                            @Suppress("UNCHECKED_CAST")
                            for (callback in target as ArrayList<ViewPager2.OnPageChangeCallback>) {
                                callback.onPageSelected(position)
                            }
                        } catch (e: ConcurrentModificationException) {
                            // The list is not copied before iterating, so a callback that adds or
                            // removes callbacks during dispatch surfaces as this
                            // IllegalStateException.
                            throw IllegalStateException(
                                "Adding and removing callbacks during dispatch to callbacks is not supported",
                                e
                            )
                        }
                    }
                } else {
                    (target as PagerController).update(false)
                }

    // onPageScrolled, mode 3:
            3 -> try {
                @Suppress("UNCHECKED_CAST")
                for (callback in target as ArrayList<ViewPager2.OnPageChangeCallback>) {
                    callback.onPageScrolled(
                        position,
                        positionOffset,
                        positionOffsetPixels
                    )
                }
            } catch (e: ConcurrentModificationException) {
                throw IllegalStateException(
                    "Adding and removing callbacks during dispatch to callbacks is not supported",
                    e
                )
            }

    // onPageScrollStateChanged, modes 3 and 2:
            3 -> try {
                @Suppress("UNCHECKED_CAST")
                for (callback in target as ArrayList<ViewPager2.OnPageChangeCallback>) {
                    callback.onPageScrollStateChanged(state)
                }
            } catch (e: ConcurrentModificationException) {
                throw IllegalStateException(
                    "Adding and removing callbacks during dispatch to callbacks is not supported",
                    e
                )
            }
            // Mode 2 also refreshes the controller on every scroll-state change, not only when a
            // page is selected.
            2 -> (target as PagerController).update(false)
}
