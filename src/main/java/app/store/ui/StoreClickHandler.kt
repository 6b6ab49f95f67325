/*
 * Dispatches a click on a store screen to one action chosen by the integer type fixed at
 * construction: retrying the store load, going back, clearing filters, cropping, opening the image
 * picker, showing a pro-user message, or opening graphic search. Each branch reads or writes state
 * on the StoreActivity and on the shared AppGlobals flags. Launched screens and permission
 * requests report back to the activity under request codes 100 (picker), 1002 (permissions) and
 * 5001 (search), so the activity's handlers must use the same values.
 */
package app.store.ui

import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import app.callbacks3.AppGlobals
import app.resources2.StringIds
import app.resources2.ResourceIds as ViewIds
import app.utils2.ViewUtils
import camera.CameraOption
import camera.ImagePickerConfig
import com.brirevio.design.digital.businessadsmaker.activities.GraphicSearchActivity
import com.brirevio.design.digital.businessadsmaker.stores.StoreActivity
import com.brirevio.design.digital.businessadsmaker.vasupicker.activity.ImagePickerActivity
import picker.ImagePickerState

/**
 * Implements (View) -> Unit so an instance can serve directly as a click listener; each instance
 * handles one type, and any type outside 0 to 5 falls to the search branch.
 */
class StoreClickHandler(private val activity: StoreActivity, private val type: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (type) {
            0 -> {
                // When offline the user only sees a toast and the store is left untouched.
                if (!activity.isOnline) {
                    Toast.makeText(
                        activity.getActivityContext(),
                        StringIds.please_connect_internet,
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                // Only when the activity allows a load are the error panel hidden, the tabs shown
                // and the store reloaded; otherwise the tap does nothing.
                if (activity.canLoadStore()) {
                    activity.binding.errorContainer.requestLayout()
                    ViewUtils.hideView(activity.binding.errorContainer)
                    ViewUtils.showView(activity.binding.tabs)
                    activity.reloadStore()
                }
                return
            }
            1 -> {
                activity.onBackPressed()
                // After going back, no fragment in the search frame means search is closed, so the
                // shared status string is cleared; if a search fragment remains the status is
                // kept.
                if (activity.supportFragmentManager.findFragmentById(ViewIds.frameSearchView) == null) {
                    AppGlobals.lastStatus = ""
                    return
                }
                return
            }
            2 -> {
                activity.clearFilters()
                return
            }
            3 -> {
                // Crops only when the crop fragment exists and is attached; a null or detached
                // fragment makes the tap a no-op.
                if (activity.cropFragment?.isAdded == true) {
                    activity.cropFragment?.cropAndSaveImage()
                    return
                }
                return
            }
            4 -> {
                // Both branches request the same permissions and build the same picker config;
                // they differ only in ImagePickerState.enabled, forced true here and copied from
                // isLoading below, so in effect it always equals isLoading.
                if (AppGlobals.isLoading) {
                    // Without storage permission the picker is not opened. The user must tap again
                    // after granting, and the grant result reaches the activity under request code
                    // 1002. From API 33 READ_MEDIA_IMAGES is asked (twice, as hasStoragePermission
                    // checks it), so the activity's result still has two entries.
                    if (!activity.hasStoragePermission()) {
                        ActivityCompat.requestPermissions(
                            activity.getHostActivity(),
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(
                                "android.permission.READ_MEDIA_IMAGES",
                                "android.permission.READ_MEDIA_IMAGES"
                            ) else arrayOf(
                                "android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.READ_EXTERNAL_STORAGE"
                            ),
                            1002
                        )
                        return
                    } else {
                        // isReady is cleared before the debounce check, so even a suppressed
                        // repeat tap turns it off, and saveGraphicAction then skips its writes
                        // until something sets it again.
                        AppGlobals.isReady = false
                        // Debounce: a tap less than 1000 ms after the last accepted one opens
                        // nothing; taps at 5000 and 5600 ms open the picker once, and a third at
                        // 6100 ms opens it again because 6100 - 5000 is over 1000.
                        if (System.currentTimeMillis() - activity.lastTapTime >= 1000) {
                            activity.lastTapTime = System.currentTimeMillis()
                            val config = ImagePickerConfig()
                            val res = activity.resources
                            with(config) {
                                isMultiSelect = true
                                isShowCamera = true
                                // Int.MAX_VALUE leaves no practical cap on how many images may be
                                // selected.
                                maxSelection = Int.MAX_VALUE
                                doneText = res.getString(StringIds.imagepicker_action_done)
                                folderTitle = res.getString(StringIds.imagepicker_title_folder)
                                imageTitle = res.getString(StringIds.imagepicker_title_image)
                                limitMessage =
                                    res.getString(StringIds.imagepicker_msg_limit_images)
                                cameraOption = CameraOption.DEFAULT
                                isEnableCrop = false
                                isSaveToFile = false
                                mode = 103
                            }
                            ImagePickerState.enabled = true
                            val intent = Intent(activity, ImagePickerActivity::class.java)
                            // The config is passed as an extra under the "ImagePickerConfig" key,
                            // so the picker must read it with that exact key.
                            intent.putExtra("ImagePickerConfig", config)
                            // The selection returns to the activity's result handler under request
                            // code 100.
                            activity.startActivityForResult(intent, 100)
                        }
                    }
                } else {
                    // Same permission request as the branch above; the picker stays closed on this
                    // tap.
                    if (!activity.hasStoragePermission()) {
                        ActivityCompat.requestPermissions(
                            activity.getHostActivity(),
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(
                                "android.permission.READ_MEDIA_IMAGES",
                                "android.permission.READ_MEDIA_IMAGES"
                            ) else arrayOf(
                                "android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.READ_EXTERNAL_STORAGE"
                            ),
                            1002
                        )
                        return
                    } else {
                        AppGlobals.isReady = false
                        if (System.currentTimeMillis() - activity.lastTapTime >= 1000) {
                            activity.lastTapTime = System.currentTimeMillis()
                            val config = ImagePickerConfig()
                            val res = activity.resources
                            config.isMultiSelect = true
                            config.isShowCamera = true
                            config.maxSelection = Int.MAX_VALUE
                            config.doneText = res.getString(StringIds.imagepicker_action_done)
                            config.folderTitle = res.getString(StringIds.imagepicker_title_folder)
                            config.imageTitle = res.getString(StringIds.imagepicker_title_image)
                            config.limitMessage = res.getString(StringIds.imagepicker_msg_limit_images)
                            config.cameraOption = CameraOption.DEFAULT
                            config.isEnableCrop = false
                            config.isSaveToFile = false
                            config.mode = 103
                            // isLoading is false on this branch, so the picker starts with
                            // ImagePickerState.enabled set to false.
                            ImagePickerState.enabled = AppGlobals.isLoading
                            val intent = Intent(activity, ImagePickerActivity::class.java)
                            intent.putExtra("ImagePickerConfig", config)
                            activity.startActivityForResult(intent, 100)
                        }
                    }
                }
                return
            }
            5 -> {
                // Only informs the user; nothing in the activity or AppGlobals changes.
                Toast.makeText(
                    activity.getActivityContext(),
                    activity.getString(StringIds.you_are_a_pro_user),
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
            else -> {
                // Every unmatched type opens graphic search, after the same online check as type
                // 0.
                Log.d(activity.tag, "imgSearch: clicked")
                if (!activity.isOnline) {
                    Toast.makeText(
                        activity.getActivityContext(),
                        activity.getString(StringIds.please_connect_internet),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }
                val intent = Intent(activity, GraphicSearchActivity::class.java)
                // SINGLE_TOP reuses a search activity already on top of the task instead of
                // stacking another one.
                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                intent.putExtra("type", activity.searchType)
                // The isVideo extra carries AppGlobals.isLoading, the same flag that picks the
                // picker branch above.
                intent.putExtra("isVideo", AppGlobals.isLoading)
                intent.putExtra("parentName", activity.parentName)
                intent.putExtra("isStory", activity.isStory)
                intent.putExtra("isCustom", activity.isCustom)
                intent.putExtra("isAnims", activity.isAnimation)
                // The search result comes back under request code 5001.
                activity.startActivityForResult(intent, 5001)
                return
            }
        }
    }
}
