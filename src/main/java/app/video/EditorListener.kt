/*
 * Acts as both the dialog callback and the permission callback for the fragment it holds, casting
 * that fragment differently per callback: permission results expect a VideoFragment, while dialog
 * confirm expects a CreationFragment. On a grant it clears a saved preference flag. It then builds
 * a multi-select, folder-mode image picker config without the camera and starts the picker
 * activity for a result. Confirming the dialog shows the fragment's progress dialog and runs its
 * media deletion in the background.
 */
package app.video

import android.content.Context
import android.content.Intent
import app.ui.listeners.DialogListener
import androidx.lifecycle.lifecycleScope
import camera.CameraOption
import camera.ImagePickerConfig
import com.brirevio.design.digital.businessadsmaker.base.BaseFragment
import com.brirevio.design.digital.businessadsmaker.dialog.CustomDialog
import com.brirevio.design.digital.businessadsmaker.fragments.CreationFragment
import com.brirevio.design.digital.businessadsmaker.fragments.VideoFragment
import com.brirevio.design.digital.businessadsmaker.vasupicker.activity.ImagePickerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.creation.deleteMediaCoroutine
import app.resources2.StringIds
import picker.ImagePickerState
import app.permissions.Permission
import app.permissions.PermissionCallback as PermissionListener

class EditorListener(fragment: BaseFragment? = null) : DialogListener, PermissionListener {
     /**
      * Typed as Any so one listener can serve different fragments; holding a fragment of the wrong
      * type makes the cast in a callback throw ClassCastException.
      */
     var fragment:Any?=fragment
    override fun onPermissionsGranted(allPermissions: Array<Permission>) {
        val fragment=fragment as VideoFragment
        // A failure to write the flag is swallowed so the picker still opens.
        try {
            fragment.requireActivity()
                .getSharedPreferences("MySetting", Context.MODE_PRIVATE).edit()
                .putBoolean("ActivityOpen", false).commit()
        } catch (e: java.lang.Exception) {
        }
        val activity = fragment.requireActivity()
        val res = activity.getResources()
        val config = ImagePickerConfig()
        config.multipleMode = true
        config.folderMode = true
        config.maxSize = Int.MAX_VALUE
        config.doneTitle = res.getString(StringIds.imagepicker_action_done)
        config.folderTitle = res.getString(StringIds.imagepicker_title_folder)
        config.imageTitle = res.getString(StringIds.imagepicker_title_image)
        config.limitMessage = res.getString(StringIds.imagepicker_msg_limit_images)
        config.cameraMode = CameraOption.DEFAULT
        config.showCamera = false
        config.cameraOnly = false
        config.requestCode = 103
        ImagePickerState.enabled = false
        val intent = Intent(activity, ImagePickerActivity::class.java)
        intent.putExtra("ImagePickerConfig", config)
        // The result returns to the activity under request code 100, although the config itself
        // carries 103.
        activity.startActivityForResult(intent, 100)

    }

    override fun onDialogCancel(bottomSheetDialog: CustomDialog)
    {
        bottomSheetDialog.dismiss()
    }

    override fun onDialogConfirm(bottomSheetDialog: CustomDialog) {
        bottomSheetDialog.dismiss()

        val fragment=fragment as CreationFragment
        fragment.progressDialog?.show()
        // Deletion runs on the IO dispatcher inside the fragment's lifecycle scope, so it is
        // cancelled if that scope ends first.
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            fragment.deleteMediaCoroutine()

        }
    }

    override fun onDialogShown(bottomSheetDialog: CustomDialog) {

    }

    override fun onDialogDismiss(bottomSheetDialog: CustomDialog) {
        bottomSheetDialog.dismiss()

    }

    override fun onPermissionsRefused(refusedPermissions: Array<Permission>) {
        (fragment as VideoFragment).showPermissionDialog()

    }

    override fun onDismiss() {
    }

}
