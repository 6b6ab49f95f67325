package app.ui.listeners

import android.view.View
import com.brirevio.design.digital.businessadsmaker.dialog.CopyRightDialog

/**
 * Routes a click by action code: 0 applies, 1 cancels, any other value dismisses first and then
 * saves. Throws if the dialog has no listener set.
 */
class CopyRightDialogClickListener(private val dialog: CopyRightDialog, private val action: Int) :  View.OnClickListener{

    override fun onClick(v: View?) {
        when(action) {
            0 -> {
                dialog.listener!!.onApply()
            }
            1 -> {
                dialog.listener!!.onCancel()
            }
            else -> {
                dialog.dismiss()
                dialog.listener!!.onSave()
            }
        }
    }

}
