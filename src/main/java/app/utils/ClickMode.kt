/*
 * Holds no state; which constant is current is kept by the code that records and compares it.
 */
package app.utils

/**
 * How the category pager was last moved: by a tap on a tab (CLICK) or by a swipe (SWIPE).
 * CategoryItemRunnable kind 3 records SWIPE; PageChangeDispatcher only defers a page change
 * while the mode is CLICK.
 */
enum class ClickMode {
    CLICK,
    SWIPE
}
