/*
 * Opens the image picker once all requested media permissions are granted, and shows the
 * permission dialog otherwise. Before opening, it clears the ActivityOpen flag in the MySetting
 * preferences. It then builds a picker config for images only, with camera and folders shown and
 * no selection limit.
 */
package app.callbacks

import android.content.Context
import android.content.Intent
import app.permissions.Permission
import app.permissions.PermissionCallback
import app.resources2.StringIds
import camera.CameraOption
import camera.ImagePickerConfig
import com.brirevio.design.digital.businessadsmaker.fragments.VideoFragment
import com.brirevio.design.digital.businessadsmaker.vasupicker.activity.ImagePickerActivity
import picker.ImagePickerState

/**
 * Result of the media permissions the background-cut tile of the Video tab asks for on Android 13
 * and later: once granted the image picker opens as on older releases (request code 100, config
 * code 103); when refused the tab offers the settings dialog.
 */
class MediaPermissionCallback(private val fragment: VideoFragment) : PermissionCallback {
    override fun onAllPermissionsGranted(allPermissions: Array<Permission>) {
        try {
            // Failures to reach the activity or preferences are swallowed here, but
            // requireActivity below throws again if the fragment is detached.
            val prefs = fragment.requireActivity().getSharedPreferences("MySetting", Context.MODE_PRIVATE).edit()
            prefs.putBoolean("ActivityOpen", false)
            // commit writes synchronously, so the flag is stored before the picker starts.
            prefs.commit()
        } catch (e: Exception) {
        }
        val activity = fragment.requireActivity()
        val config = ImagePickerConfig()
        val resources = activity.resources
        config.showCamera = true
        config.showFolder = true
        config.limit = Int.MAX_VALUE
        config.doneText = resources.getString(StringIds.imagepicker_action_done)
        config.folderTitle = resources.getString(StringIds.imagepicker_title_folder)
        config.imageTitle = resources.getString(StringIds.imagepicker_title_image)
        config.limitMessage = resources.getString(StringIds.imagepicker_msg_limit_images)
        config.cameraOption = CameraOption.DEFAULT
        config.allowVideo = false
        config.allowGif = false
        config.requestCode = 103
        // Resets a shared picker flag before each launch.
        ImagePickerState.enabled = false
        val intent = Intent(activity, ImagePickerActivity::class.java)
        intent.putExtra("ImagePickerConfig", config)
        // Started from the activity, so the result for code 100 arrives in the activity's
        // onActivityResult, not the fragment's.
        activity.startActivityForResult(intent, 100)
    }

    override fun onPermissionsRefused(refusedPermissions: Array<Permission>) {
        fragment.showPermissionDialog()
    }
}
