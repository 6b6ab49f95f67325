/*
 * Hides the soft keyboard for an activity through InputMethodManager, looking the service up on
 * each call instead of caching it.
 */
package keyboard

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Soft keyboard helpers.
 */
object KeyboardUtils {
    /**
     * Hides the soft keyboard of [activity]'s focused view, or of its window when nothing has
     * focus.
     */
    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val view = activity.currentFocus ?: View(activity)
        // Flags of 0 ask for a plain hide with no conditions attached.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
