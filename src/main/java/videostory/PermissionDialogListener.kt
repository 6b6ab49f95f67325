/*
 * Dismisses before acting, so the dialog closes in every case; which is not read, and variant 0
 * against any other value picks the action. The toast text comes from a string resource, unlike
 * the store dialog's fixed text.
 */
package videostory

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import app.resources2.StringIds
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity

/**
 * Buttons of the video editor's storage-permission dialog, as on the poster editor
 * (StoriesDialogClickListener): both dismiss the dialog; variant 0 (Cancel) says the permission
 * is required, variant 1 (OK) opens the app's system settings.
 */
class PermissionDialogListener(private val activity: VideoStoryActivity, private val variant: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        when (variant) {
            0 -> Toast.makeText(activity, activity.getString(StringIds.permission_required), Toast.LENGTH_SHORT).show()
            else -> {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.addCategory(Intent.CATEGORY_DEFAULT)
                // The package: URI names this app, so settings opens straight on its details page.
                intent.data = Uri.parse("package:" + activity.packageName)
                // The three flags keep the settings screen in its own task, out of the back stack
                // once left, and out of recents.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
                activity.startActivity(intent)
            }
        }
    }
}
