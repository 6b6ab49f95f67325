/*
 * Turns the search key of a text field into a filter pass over the fragment's size list, then
 * hides the soft keyboard.
 */
package actions

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.brirevio.design.digital.businessadsmaker.fragments.SizeFragment

/**
 * The keyboard search action of the size panel's field (kind 1): filters the size list by the
 * typed text and closes the keyboard.
 */
class SearchActionListener(private val fragment: SizeFragment, private val kind: Int) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Any other kind or action returns false, which leaves the event to the field's default
        // handling.
        if (kind != 1 || actionId != EditorInfo.IME_ACTION_SEARCH) return false
        // With no adapter or filter yet, filtering is skipped, but the keyboard still closes.
        fragment.sizeAdapter?.filter?.filter(v.text?.toString().orEmpty())
        val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(v.windowToken, 0)
        return true
    }
}
