/*
 * Hooks a lambda to a view's taps; its result is discarded.
 */
package clicks

import android.view.View

/** Runs [action] on each tap of this view (the home tool tiles). */
fun View.bindClick(action: () -> Any?) {
    setOnClickListener { action() }
}
