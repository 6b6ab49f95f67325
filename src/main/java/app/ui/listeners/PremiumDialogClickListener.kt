/*
 * Routes a click on the premium dialog by action code: 0, 2 and 4 report the yearly, lifetime and
 * monthly choices and leave the dialog open, while 1, 3 and every other code dismiss it and then
 * notify the listener.
 */
package app.ui.listeners

import android.view.View
import com.brirevio.design.digital.businessadsmaker.dialog.PremiumDialog

class PremiumDialogClickListener(private val dialog: PremiumDialog, private val action: Int) :  View.OnClickListener{
    override fun onClick(v: View?) {
        when(action)
        {
            0->{
                dialog.listener!!.onYearlyClick()
            }
            1->{
                dialog.dismiss()
                dialog.listener!!.onDismiss()
            }
            2->{
                dialog.listener!!.onLifeTimeClick()
            }
            3->{
                dialog.dismiss()
                dialog.listener!!.onDismiss()
            }
            4->{
                dialog.listener!!.onMonthlyClick()
            }
            else->{
                dialog.dismiss()
                dialog.listener!!.onDismiss()
            }
        }
    }
}
