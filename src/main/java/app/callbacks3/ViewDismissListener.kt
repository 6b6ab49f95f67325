/*
 * Dismiss listener whose kind picks the action: kind 0 clears activity.dialog, and every other
 * kind re-enables binding.listContainer.
 */
package app.callbacks3

import android.content.DialogInterface
import com.brirevio.design.digital.businessadsmaker.activities.ViewActivity

class ViewDismissListener(private val activity: ViewActivity, private val kind: Int) : DialogInterface.OnDismissListener {

    override fun onDismiss(di: DialogInterface) {
        when (kind) {
            0 -> activity.dialog = null
            else -> activity.binding.listContainer!!.isEnabled = true
        }
    }
}
