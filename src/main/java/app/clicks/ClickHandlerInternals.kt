/*
 * A click listener whose kind, fixed at construction, picks one action on its target. Kind 3
 * passes the dialog and the view to DeviceAuthDialog.n. Kind 6 empties an input, kind 7 updates an
 * action holder, and kind 8 switches an EditText between masked and plain text. Any other kind
 * does nothing. target is cast only when a click arrives, so a target of the wrong type throws
 * ClassCastException at click time.
 */
package app.clicks

// Out of the build. Kinds 3 and 6-8 of app.clicks.ClickHandler are R8-merged bodies of outside
// libraries' internal click listeners, moved here verbatim from ClickHandler.kt: kind 3 is the
// Facebook SDK's DeviceAuthDialog cancel-button lambda (it calls the dialog's protected onCancel(),
// which no public Facebook 16.0.0 API reaches), kinds 6-8 are Material's text-field end-icon
// delegates (ClearTextEndIconDelegate, the dropdown/custom end-icon refresh and
// PasswordToggleEndIconDelegate; ClearableInput, ActionHolder and PasswordToggle stand for those
// package-private classes). The real libraries do this work themselves, and nothing in
// src/main/java builds a ClickHandler of these kinds. (Kinds 2 and 4, the Facebook WebDialog close
// button and ToolTipPopup click, are mended to the public WebDialog.cancel() / ToolTipPopup.dismiss().)

import android.text.method.PasswordTransformationMethod
import android.widget.EditText
import app.ui.widgets.ActionHolder
import app.ui.widgets.ClearableInput
import app.ui.widgets.PasswordToggle
import com.facebook.login.DeviceAuthDialog

class ClickHandlerInternals(val target: Any?, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            3 -> {
                DeviceAuthDialog.n(target as DeviceAuthDialog, v)
            }

            6 -> {
                // Clears the text in place, then refreshes the widget. Nothing happens if there is
                // no input.
                val clearable = target as ClearableInput
                val editText: EditText? = clearable.input
                if (editText != null) {
                    val existingContent = editText.text
                    // Clearing in place keeps the same Editable object. A null Editable is skipped
                    // by the safe call, but refresh still runs.
                    existingContent?.clear()
                    clearable.refresh()
                }
            }

            7 -> {
                val holder = target as ActionHolder
                holder.update()
            }

            8 -> {
                val toggle = target as PasswordToggle
                val editText: EditText? = toggle.editText
                if (editText != null) {
                    // The caret position is saved before the transformation method is swapped and
                    // restored afterwards. A negative value means there is no selection, so it is
                    // not restored.
                    val selection: Int = editText.getSelectionEnd()
                    // Each click flips the state. A password transformation is removed to show
                    // plain text, and any other or missing method is replaced by the shared
                    // PasswordTransformationMethod instance, so a field that starts plain becomes
                    // masked on the first click.
                    if (toggle.editText != null && toggle.editText.getTransformationMethod() is PasswordTransformationMethod) {
                        toggle.editText.setTransformationMethod(null)
                    } else {
                        toggle.editText.setTransformationMethod(PasswordTransformationMethod.getInstance())
                    }

                    if (selection >= 0) {
                        toggle.editText.setSelection(selection)
                    }
                    toggle.refresh()
                }
            }
        }
    }
}
