/*
 * Closes the soft keyboard when the user presses Done in the edit field, using the adapter's
 * context to reach the input method service.
 */
package app.ui2

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import app.data.AppDao as SqlHelper
import app.ui2.CategoryAdapter as InputAdapter
import com.google.android.material.textfield.TextInputEditText

class EditorActionHandler(
    private val adapter: InputAdapter,
    private val binding: SqlHelper
): TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Returning true marks Done as handled; any other action returns false, so the default
        // editor handling still runs.
        return if (actionId == EditorInfo.IME_ACTION_DONE) {
            val imm = adapter.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm!!.hideSoftInputFromWindow((binding.editText as TextInputEditText).windowToken, 0)
            true
        } else false
    }
}
