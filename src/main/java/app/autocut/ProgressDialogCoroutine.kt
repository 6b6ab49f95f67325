/*
 * Shows a please-wait dialog over the crop activity and stores it in activity.progressDialog,
 * where UndoPathCoroutine later dismisses it.
 */
package app.autocut

import android.app.ProgressDialog
import app.resources2.ResourceStyles
import app.resources2.StringIds
import com.brirevio.design.digital.businessadsmaker.autoCutImageModule.activity.FreeHandCropNewActivity

class ProgressDialogCoroutine(private val activity: FreeHandCropNewActivity) {

    fun run() {
        // Initialize the ProgressDialog with the custom style
        activity.progressDialog = ProgressDialog(activity, ResourceStyles.MyAlertDialogStyle)
        activity.progressDialog?.apply {
            // Not cancelable, so back or an outside tap cannot close it.
            setCancelable(false)
            setMessage(activity.getString(StringIds.please_wait))
            show()
        }
    }
}
