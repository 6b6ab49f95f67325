/*
 * Click handler for the pro dialog: action 0 passes the dialog to the listener's pro action, and
 * any other code dismisses the dialog and then reports the dismissal.
 */
package app.ui.listeners

import android.view.View
import com.brirevio.design.digital.businessadsmaker.dialog.ProDialog

class ProDialogClickListener(private val dialog: ProDialog, private val action: Int) :  View.OnClickListener{

    override fun onClick(v: View?) {
        when(action) {
            0 -> {
                dialog.listener!!.onProAction(dialog)
            }
            else -> {
                dialog.dismiss()
                dialog.listener!!.onDismiss()
            }
        }
    }

}
