/*
 * Sends a dialog button press to one of two login handlers, chosen by the mode fixed at
 * construction. The target must be the type that its mode casts to, or the click throws
 * ClassCastException.
 */
package app.editor.callbacks

import android.content.DialogInterface
import com.facebook.login.DeviceAuthDialog
import com.facebook.login.LoginManager
import com.facebook.login.widget.LoginButton

/**
 * Branches moved out of DialogClickListener (stays out of the build): modes 3 and 4 are the
 * Facebook login SDK's own dialog click lambdas (DeviceAuthDialog, LoginButton's click listener),
 * which R8 merged into the app's listener. The SDK does that work itself, their members are not
 * public, and nothing in the app builds a DialogClickListener with mode 3 or 4.
 */
class DialogClickListenerInternals(
    val target: Any,
    val mode: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // A mode other than 3 or 4 matches no branch, so the click does nothing here.
        when (mode) {
            3 -> {
                // Modes 3 and 4 forward the dialog and button unchanged to the target's own
                // handlers.
                DeviceAuthDialog.o(target as DeviceAuthDialog, dialog, which)
            }

            4 -> {
                // Mode 4 expects its target to be a LoginManager, not a LoginButton.
                LoginButton.LoginClickListener.a(target as LoginManager, dialog, which)
            }
        }
    }
}
