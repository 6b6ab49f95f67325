/*
 * Kind is not read, so every instance acts alike: a tap just marks the tapped view clickable.
 */
package shared

import android.view.View

/**
 * Click listener of a covering view (the store's error layout root, kind 22): the tap is taken by
 * the cover, so it never reaches the pager and tabs behind it; only the layout's own retry button
 * acts.
 */
class ViewClickHandler(private val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        view.isClickable = true
    }
}
