/*
 * Dispatches a click in the lock dialog by action code: 0 asks the listener for an ad unlock, 1
 * for a pro unlock, and any other code just dismisses the dialog.
 */
package app.ui.listeners

import android.view.View
import com.brirevio.design.digital.businessadsmaker.dialog.CustomLockDialog

class CustomLockDialogClickListener(private val dialog: CustomLockDialog, private val action: Int) :  View.OnClickListener{

    override fun onClick(v: View?) {
        when(action) {
            0 -> {
                dialog.listener!!.onAdUnlock(dialog)
            }
            1 -> {
                dialog.listener!!.onProUnlock(dialog)
            }
            else -> {
                dialog.dismiss()
            }
        }
    }

}
