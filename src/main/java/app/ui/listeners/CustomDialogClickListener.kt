/*
 * Forwards a click on the custom dialog to its listener and passes the dialog along: action 0 is
 * positive, 1 is cancel or discard, and any other code is negative.
 */
package app.ui.listeners

import android.view.View
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.dialog.CustomDialog
import app.resources2.StringIds

class CustomDialogClickListener(private val dialog: CustomDialog, private val action: Int) :  View.OnClickListener{

    override fun onClick(v: View?) {
        when(action) {
            0 -> {
                dialog.listener!!.onPositive(dialog)
            }
            1 -> {
                // Inside the stories screen, the button reports discard instead of cancel when the
                // dialog's title equals the discard-template string, ignoring case.
                if (dialog.context is StoriesActivity){
                    if (dialog.title.equals(dialog.getString(StringIds.discard_template), true))
                        dialog.listener!!.onDiscard(dialog)
                    else
                        dialog.listener!!.onCancel(dialog)
                }
                else
                dialog.listener!!.onCancel(dialog)
            }
            else -> {
                dialog.listener!!.onNegative(dialog)
            }
        }
    }

}
