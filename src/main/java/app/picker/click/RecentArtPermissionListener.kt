/*
 * Receives Dexter's single-permission results for write storage access and, on grant, opens
 * ImagePickerActivity from the fragment's host activity. Each callback first stores ActivityOpen
 * as false in the MySetting preferences. Mode 0 checks that the fragment is added and has an
 * activity, and starts the picker only for StoreActivity, StoriesActivity or VideoStoryActivity
 * hosts. Any other mode uses requireActivity and treats every other host as a VideoStoryActivity.
 * A permanent denial shows the fragment's permission dialog, and a rationale prompt just continues
 * the request.
 */
package app.picker.click

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import androidx.core.content.edit
import camera.CameraOption
import camera.ImagePickerConfig
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity
import com.brirevio.design.digital.businessadsmaker.fragments.recent.RecentArtFragment
import com.brirevio.design.digital.businessadsmaker.stores.StoreActivity
import com.brirevio.design.digital.businessadsmaker.vasupicker.activity.ImagePickerActivity
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import app.callbacks3.AppGlobals
import app.resources2.StringIds
import app.utils2.ViewUtils
import picker.ImagePickerState

/**
 * RecentArtClickListener passes mode 0 and RecentArtItemClickListener passes mode 1.
 */
class RecentArtPermissionListener(private val fragment: RecentArtFragment, private val mode: Int):PermissionListener {
    override fun onPermissionGranted(permissionGrantedResponse: PermissionGrantedResponse) {

        when (mode) {
            0 -> {
                // The isAdded and null checks keep a late callback from touching a detached
                // fragment, where requireActivity would throw.
                if (fragment.isAdded) {
                    val activity = fragment.activity
                    if (activity != null) {
                        try {
                            @SuppressLint("ApplySharedPref") val edit =
                                activity.getSharedPreferences("MySetting", Context.MODE_PRIVATE)
                                    .edit()
                            edit.putBoolean("ActivityOpen", false)
                            // commit writes synchronously, which is why ApplySharedPref is
                            // suppressed; the flag is stored before the picker starts.
                            edit.commit()
                        } catch (e: Exception) {
                            // Preference errors are printed and ignored, so the picker still
                            // opens.
                            e.printStackTrace()
                        }
                        // Set before the host type is checked, so a host matching none of the
                        // three types still gets isReady set but no picker.
                        AppGlobals.isReady = true

                        if (activity is StoreActivity) {
                            startActivityForResult(activity)
                        } else if (activity is StoriesActivity) {
                            startActivityForResult(activity)

                        } else if (activity is VideoStoryActivity) {
                            startActivityForResult(activity)

                        }
                    }
                }
            }
            else -> {
                ViewUtils.logDebug("Permission Grantedf", "JOHNDOEEEEE")
                // Unlike mode 0 there is no isAdded check here, so a detached fragment makes
                // requireActivity throw IllegalStateException.
                try {
                    @SuppressLint("ApplySharedPref") val edit =
                        fragment.requireActivity()
                            .getSharedPreferences("MySetting", Context.MODE_PRIVATE)
                            .edit()
                    edit.putBoolean("ActivityOpen", false)
                    edit.commit()
                } catch (e: Exception) {
                }
                if (fragment.requireActivity() is StoreActivity) {
                    AppGlobals.isReady = true
                    val storeActivity = fragment.requireActivity() as StoreActivity
                    startActivityForResult(storeActivity)
                } else if (fragment.requireActivity() is StoriesActivity) {
                    ViewUtils.logDebug("Story Actyivity", "JOHNDOEEEEE")
                    AppGlobals.isReady = true
                    val storeActivity = fragment.requireActivity() as StoriesActivity
                    startActivityForResult(storeActivity)
                } else {
                    AppGlobals.isReady = true
                    val storeActivity = fragment.requireActivity() as VideoStoryActivity
                    startActivityForResult(storeActivity)
                }
            }
        }
    }
    override fun onPermissionDenied(permissionDeniedResponse: PermissionDeniedResponse) {
        when (mode) {
            0 -> {
                if (fragment.isAdded) {
                    val activity: Context? = fragment.activity
                    if (activity != null) {
                        try {
                            activity.getSharedPreferences("MySetting", Context.MODE_PRIVATE).edit(commit = true) {
                                putBoolean("ActivityOpen", false)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // A permanent denial means the system will not show its prompt again, so
                        // the fragment's dialog is what the user sees instead.
                        if (permissionDeniedResponse.isPermanentlyDenied) {
                            fragment.showPermissionDialog()
                        }
                    }
                }
            }
            else -> {
                // The same preference write as mode 0, but failures are swallowed without
                // printing.
                try {
                    @SuppressLint("ApplySharedPref") val edit =
                        fragment.requireActivity()
                            .getSharedPreferences("MySetting", Context.MODE_PRIVATE)
                            .edit()
                    edit.putBoolean("ActivityOpen", false)
                    edit.commit()
                } catch (e: Exception) {
                }
                if (permissionDeniedResponse.isPermanentlyDenied) {
                    fragment.showPermissionDialog()
                }
            }
        }
    }
    override fun onPermissionRationaleShouldBeShown(
        permissionRequest: PermissionRequest, permissionToken: PermissionToken
    ) {
        when (mode) {
            0 -> {
                if (fragment.isAdded) {
                    val activity: Context? = fragment.activity
                    if (activity != null) {
                        try {
                            activity.getSharedPreferences("MySetting", Context.MODE_PRIVATE).edit(commit = true) {
                                putBoolean("ActivityOpen", false)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // Continuing the token lets Dexter go on to the system prompt without a
                        // custom rationale.
                        permissionToken.continuePermissionRequest()
                    }
                }
            }
            else -> {
                try {
                    @SuppressLint("ApplySharedPref") val edit =
                        fragment.requireActivity()
                            .getSharedPreferences("MySetting", Context.MODE_PRIVATE)
                            .edit()
                    edit.putBoolean("ActivityOpen", false)
                    edit.commit()
                } catch (e: Exception) {
                }
                permissionToken.continuePermissionRequest()
            }
        }
    }
    /**
     * Builds the picker setup: multiple images, folder view, no camera and no crop, with labels
     * from string resources, then launches it.
     */
    private fun startActivityForResult(activity: Activity) {
        val intent = Intent(activity, ImagePickerActivity::class.java)
        val config = ImagePickerConfig()
        val resources: Resources = activity.resources
        config.allowMultiple = true
        config.showFolders = true
        // Int.MAX_VALUE leaves no practical cap on how many images can be selected.
        config.limit = Int.MAX_VALUE
        config.doneText = resources.getString(StringIds.imagepicker_action_done)
        config.folderTitle = resources.getString(StringIds.imagepicker_title_folder)
        config.imageTitle = resources.getString(StringIds.imagepicker_title_image)
        config.limitMessage = resources.getString(StringIds.imagepicker_msg_limit_images)
        config.cameraOption = CameraOption.DEFAULT
        config.showCamera = false
        config.enableCrop = false
        config.pickerType = 103
        // Copies the value AppGlobals.isLoading has at this moment into the picker's shared state
        // before launch.
        ImagePickerState.enabled = AppGlobals.isLoading
        // The config travels as an intent extra under the key "ImagePickerConfig", so it must be a
        // type an Intent can carry.
        intent.putExtra("ImagePickerConfig", config)
        // The result returns to the host activity's onActivityResult with request code 100, not to
        // the fragment.
        activity.startActivityForResult(intent, 100)
    }
}
