/*
 * Click handler that dismisses the dialog and then reports the chosen option to the callback: "AD"
 * for action 0 and "PREMIUM" for any other code.
 */
package app.ui.listeners

import android.app.Dialog
import android.view.View
import app.ui2.LogoItemAction

class DialogOptionClickListener(private val dialog: Dialog, private val listener: LogoItemAction, private val action: Int) : (View) -> Unit {
    override fun invoke(p1: View) {
        when(action) {
            0 -> {
                dialog.dismiss()
                listener("AD")
            }
            else -> {
                dialog.dismiss()
                listener("PREMIUM")
            }
        }
    }
}
