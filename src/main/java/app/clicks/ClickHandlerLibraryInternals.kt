// Kept out of the build: ClickHandler kinds 2-4 and 6-8, moved here verbatim. They are the click
// handlers of library views that R8 merged into ClickHandler: Facebook's WebDialog, DeviceAuthDialog
// and ToolTipPopup (2-4, calling their package-private R8 members) and Material's text-field end
// icons (6 clear text, 7 refresh, 8 password toggle: app.ui.widgets.ClearableInput / ActionHolder /
// PasswordToggle exist nowhere). Nothing in src/main/java builds a ClickHandler with these kinds; the
// libraries handle those clicks themselves.
package app.clicks

import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import app.ui.widgets.ActionHolder
import app.ui.widgets.ClearableInput
import app.ui.widgets.PasswordToggle
import com.facebook.internal.WebDialog
import com.facebook.login.DeviceAuthDialog
import com.facebook.login.widget.ToolTipPopup

class ClickHandlerLibraryInternals(val target: Any?, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            2 -> {
                WebDialog.c(target as WebDialog, v)
            }
            3 -> {
                DeviceAuthDialog.n(target as DeviceAuthDialog, v)
            }
            4 -> {
                ToolTipPopup.b(target as ToolTipPopup, v)
            }
            6 -> {
                // Clears the text in place, then refreshes the widget. Nothing happens if there is
                // no input.
                val clearable = target as ClearableInput
                val editText: EditText? = clearable.input
                if (editText != null) {
                    val existingContent = editText.text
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
