/*
 * Dexter single-permission listener for TrendingFragment whose action code selects between two
 * flows. In flow 0, a grant opens the image picker in folder and multiple-select mode, a permanent
 * denial shows the fragment's permission dialog, and a rationale request simply continues. In
 * every other flow, a grant opens PaintMainActivity. In that flow each of the three callbacks,
 * including denial and rationale, first clears the ActivityOpen flag in the MySetting preferences.
 * Flow 0 clears that flag only on grant.
 */
package app.creation

import android.content.Context
import android.content.Intent
import camera.ImagePickerConfig
import camera.CameraOption
import picker.ImagePickerState
import app.resources2.StringIds
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.fragments.TrendingFragment
import com.brirevio.design.digital.businessadsmaker.paintModule.activities.PaintMainActivity
import com.brirevio.design.digital.businessadsmaker.vasupicker.activity.ImagePickerActivity
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener

class PermissionHandler(
    private val action: Int,
    private val fragment: TrendingFragment
) : PermissionListener {
    
    override fun onPermissionDenied(response: PermissionDeniedResponse) {
        when (action) {
            // Only a permanent denial reaches the dialog; an ordinary denial in flow 0 changes
            // nothing.
            0 -> if (response.isPermanentlyDenied) {
                TrendingFragment.showPermissionDialog(fragment)
            }
            
            else -> {
                if (response.isPermanentlyDenied) {
                    TrendingFragment.showPermissionDialog(fragment)
                }
                try {
                    val sp = fragment.requireActivity().getSharedPreferences("MySetting", Context.MODE_PRIVATE)
                    val edit = sp.edit()
                    edit.putBoolean("ActivityOpen", false)
                    // commit() writes synchronously before returning, and any exception from a
                    // detached fragment's requireActivity() is caught here so the callback still
                    // returns normally.
                    edit.commit()
                } catch (e: Exception) {
                }
            }
        }
    }
    
    override fun onPermissionGranted(response: PermissionGrantedResponse) {
        when (action) {
            0 -> {
                try {
                    val sp = fragment.requireActivity().getSharedPreferences("MySetting", Context.MODE_PRIVATE)
                    val edit = sp.edit()
                    edit.putBoolean("ActivityOpen", false)
                    edit.commit()
                } catch (e: Exception) {
                }
                val activity = fragment.requireActivity()
                val config = ImagePickerConfig()
                val resources = activity.resources
                config.isFolderMode = true
                config.isMultipleMode = true
                config.maxSize = Int.MAX_VALUE
                config.doneTitle = resources.getString(StringIds.imagepicker_action_done)
                config.folderTitle = resources.getString(StringIds.imagepicker_title_folder)
                config.imageTitle = resources.getString(StringIds.imagepicker_title_image)
                config.limitMessage = resources.getString(StringIds.imagepicker_msg_limit_images)
                config.cameraOption = CameraOption.DEFAULT
                config.isShowCamera = false
                config.isAlwaysShowDone = false
                config.requestCode = 103
                ImagePickerState.enabled = false
                val intent = Intent(activity, ImagePickerActivity::class.java)
                // The config travels as the ImagePickerConfig extra, and because the activity
                // starts the picker, the result comes back to the activity under request code 100.
                intent.putExtra("ImagePickerConfig", config)
                activity.startActivityForResult(intent, 100)
            }
            
            else -> {
                try {
                    val sp = fragment.requireActivity().getSharedPreferences("MySetting", Context.MODE_PRIVATE)
                    val edit = sp.edit()
                    edit.putBoolean("ActivityOpen", false)
                    edit.commit()
                } catch (e: Exception) {
                }
                ViewUtils.openActivity(fragment.requireActivity(), PaintMainActivity::class.java, null)
            }
        }
    }
    
    override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest, token: PermissionToken) {
        when (action) {
            // continuePermissionRequest lets Dexter go on to the system prompt with no explanation
            // shown first.
            0 -> token.continuePermissionRequest()
            
            else -> {
                try {
                    val sp = fragment.requireActivity().getSharedPreferences("MySetting", Context.MODE_PRIVATE)
                    val edit = sp.edit()
                    edit.putBoolean("ActivityOpen", false)
                    edit.commit()
                } catch (e: Exception) {
                }
                // The flag is cleared before the request continues, matching the other callbacks
                // of this flow.
                token.continuePermissionRequest()
            }
        }
    }
}
