/*
 * Click handler used as a (View) -> Unit function; action 0, action 1 and any other code all do
 * the same thing and dismiss the given dialog.
 */
package app.ui.listeners

import android.app.Dialog
import android.view.View

class DialogDismissListener(private val dialog: Dialog, private val action: Int) : (View) -> Unit {
    override fun invoke(p1: View) {
        when(action) {
            0 -> {
                dialog.dismiss()
            }
            1 -> {
                dialog.dismiss()
            }
            else -> {
                dialog.dismiss()
            }
        }
    }
}
