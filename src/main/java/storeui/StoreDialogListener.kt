/*
 * Dismisses first, so the dialog closes whatever the button; which is ignored and kind alone picks
 * the action. The OK path opens the system details page of this very package.
 */
package storeui

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import com.brirevio.design.digital.businessadsmaker.stores.StoreActivity

/**
 * Buttons of the store's storage-permission dialog: kind 0 (Cancel) closes it and says the
 * permission is required, any other kind (OK) closes it and opens the app's system settings, where
 * the permission can be granted.
 */
class StoreDialogListener(
    private val activity: StoreActivity,
    private val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        if (kind == 0) {
            Toast.makeText(activity, "Permission Required!", Toast.LENGTH_SHORT).show()
            return
        }
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.data = Uri.parse("package:" + activity.packageName)
        // NEW_TASK starts settings in a task of its own, NO_HISTORY drops it from the back stack
        // once the user leaves, and EXCLUDE_FROM_RECENTS keeps it out of the recents list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        activity.startActivity(intent)
    }
}
