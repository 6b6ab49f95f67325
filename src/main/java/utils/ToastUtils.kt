/*
 * Static helpers for Java callers. Every message variant ends in the same short toast, the
 * Fragment ones via requireContext, which throws IllegalStateException when the fragment is not
 * attached. The field helpers test for non-blank text and clear a field's error on every change.
 * The click helpers wrap an action in a listener, replacing any the view already had.
 */
package utils

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.utils2.SafeClickListener

/**
 * Short messages to the user, and the small input and click helpers of the same screens.
 */
object ToastUtils {

    @JvmStatic
    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showToast(fragment: Fragment, message: String) {
        // show and showMessage below do exactly the same, so the three Fragment variants are
        // interchangeable.
        showToast(fragment.requireContext(), message)
    }

    @JvmStatic
    fun show(fragment: Fragment, message: String) {
        showToast(fragment.requireContext(), message)
    }

    @JvmStatic
    fun showMessage(fragment: Fragment, message: String) {
        showToast(fragment.requireContext(), message)
    }

    /** A field is valid when it holds more than blanks. */
    @JvmStatic
    fun isValid(input: EditText): Boolean = input.text.toString().trim().isNotEmpty()

    /** Typing into the field clears the error shown on it. */
    @JvmStatic
    fun inputKind(input: EditText) {
        // Adds a new watcher on each call, so calling this twice on one field registers two.
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                input.error = null
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    @JvmStatic
    fun setClick(view: View, action: (View) -> Any?) {
        // The action's return value is discarded; setOnClick below does the same.
        view.setOnClickListener { clicked -> action(clicked) }
    }

    @JvmStatic
    fun setOnClick(view: View, action: (View) -> Any?) {
        view.setOnClickListener { clicked -> action(clicked) }
    }

    /** Taps within a second of the last handled one are dropped. */
    @JvmStatic
    fun setOnSingleClickListener(view: View, action: () -> Any?) {
        view.setOnClickListener(SafeClickListener { action() })
    }
}
