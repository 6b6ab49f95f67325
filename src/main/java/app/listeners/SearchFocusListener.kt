/*
 * Shows or hides the soft keyboard as the view it is set on gains or loses focus.
 */
package app.listeners

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Focus listener of the search views: shows the soft keyboard while the query field has focus and
 * hides it again when the focus leaves. kind only tells which screen installed it (2 category
 * items, 3 graphic search, 4 search data).
 */
class SearchFocusListener(private val activity: Activity, private val kind: Int) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (hasFocus) {
            // The focused descendant gets the keyboard, or the view itself if there is none.
            // SHOW_IMPLICIT makes this a non-explicit request, which the system may decline.
            imm.showSoftInput(view.findFocus() ?: view, InputMethodManager.SHOW_IMPLICIT)
        } else {
            // Hiding uses the view's window token, so it works whichever view in that window holds
            // input.
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }
}
