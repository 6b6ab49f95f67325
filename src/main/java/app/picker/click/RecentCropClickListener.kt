/*
 * Handles a click in the recent auto-crop fragment, with the action code fixed at construction
 * choosing what happens: 0 goes back, 1 opens the subscription screen, and any other value opens
 * the multi-select cropping image picker once read permission is held. When permission is missing,
 * the click only asks for it with request code 1002 and does not open the picker. The picker is
 * started from whichever of three host activities holds the fragment, always with request code 100
 * and the same configuration, after shared flags in AppGlobals and ImagePickerState are set.
 */
package app.picker.click

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import camera.CameraOption
import camera.ImagePickerConfig
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity
import com.brirevio.design.digital.businessadsmaker.fragments.recent.RecentAutoCropFragment
import com.brirevio.design.digital.businessadsmaker.stores.StoreActivity
import com.brirevio.design.digital.businessadsmaker.vasupicker.activity.ImagePickerActivity
import androidx.core.content.ContextCompat
import app.callbacks3.AppGlobals
import picker.ImagePickerState
import androidx.core.app.ActivityCompat
import app.resources2.StringIds
import app.utils.AppUtils

/**
 * Each instance serves one button. The action is read on every click, so one class serves the
 * back, subscribe and pick buttons.
 */
class RecentCropClickListener(
    val fragment: RecentAutoCropFragment,
    val action: Int
) : View.OnClickListener {

    /**
     * The clicked view is ignored; everything comes from the fragment and the action.
     * requireActivity and requireContext throw IllegalStateException if the fragment is not
     * attached when the click arrives.
     */
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                // Going back is left to the host activity's own back handling.
                fragment.requireActivity().onBackPressed()
            }
            1 -> {
                // The host activity and a fixed source string are passed on; what the string
                // selects is up to openSubscriptionScreen.
                AppUtils.openSubscriptionScreen(
                    fragment.requireActivity(),
                    "isRecentAutoCropFrafment"
                )
            }
            else -> {
                // From API 33 the image-only READ_MEDIA_IMAGES permission is checked; older
                // releases need both read and write external storage. For example, on API 32 with
                // read granted but write denied, granted is false and the permission request below
                // runs instead of the picker.
                val granted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ContextCompat.checkSelfPermission(
                        fragment.requireContext(),
                        Manifest.permission.READ_MEDIA_IMAGES
                    ) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(
                        fragment.requireContext(),
                        Manifest.permission.READ_MEDIA_IMAGES
                    ) == PackageManager.PERMISSION_GRANTED
                } else {

                    ContextCompat.checkSelfPermission(
                        fragment.requireContext(),
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(
                                fragment.requireContext(),
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            ) == PackageManager.PERMISSION_GRANTED
                }

                if (granted) {

                    // The host's type decides which activity launches the picker, so the result
                    // with code 100 is delivered to that activity.
                    if (fragment.requireActivity() is StoreActivity) {
                        // The shared ready flag is raised before the picker starts, in all three
                        // branches.
                        AppGlobals.isReady = true;
                        val adsActivity = fragment.requireActivity() as StoreActivity
                        val config = ImagePickerConfig()

                        with(config) {
                            isMultiSelect = true
                            isCropEnabled = true
                            // Int.MAX_VALUE leaves the selection count effectively unbounded, so
                            // limitMessage is only text handed to the picker.
                            maxCount = Int.MAX_VALUE
                            doneText = adsActivity.resources.getString(StringIds.imagepicker_action_done)
                            folderTitle = adsActivity.resources.getString(StringIds.imagepicker_title_folder)
                            imageTitle = adsActivity.resources.getString(StringIds.imagepicker_title_image)
                            limitMessage = adsActivity.resources.getString(StringIds.imagepicker_msg_limit_images)
                            cameraOption = CameraOption.DEFAULT
                            isShowCamera = false
                            isShowFolderFirst = false
                            // 103 differs from the launch code 100 and the permission code 1002,
                            // so the three results can be told apart.
                            folderSelectionRequestCode = 103
                        }

                        // The current isLoading value is copied once at launch; later changes to
                        // isLoading do not reach ImagePickerState.enabled.
                        ImagePickerState.enabled = AppGlobals.isLoading
                        val intent = Intent(adsActivity, ImagePickerActivity::class.java).apply {
                            putExtra("ImagePickerConfig", config)
                        }
                        // Calling startActivityForResult on the activity rather than the fragment
                        // sends the result to the activity's onActivityResult, not the fragment's.
                        adsActivity.startActivityForResult(
                            intent,
                            100
                        )
                    } else if (fragment.requireActivity() is StoriesActivity) {
                        AppGlobals.isReady = true;
                        val storiesActivity = fragment.requireActivity() as StoriesActivity
                        val config = ImagePickerConfig()

                        with(config) {
                            isMultiSelect = true
                            isCropEnabled = true
                            maxCount = Int.MAX_VALUE
                            doneText = storiesActivity.resources.getString(StringIds.imagepicker_action_done)
                            folderTitle = storiesActivity.resources.getString(StringIds.imagepicker_title_folder)
                            imageTitle = storiesActivity.resources.getString(StringIds.imagepicker_title_image)
                            limitMessage = storiesActivity.resources.getString(StringIds.imagepicker_msg_limit_images)
                            cameraOption = CameraOption.DEFAULT
                            isShowCamera = false
                            isShowFolderFirst = false
                            folderSelectionRequestCode = 103
                        }

                        ImagePickerState.enabled = AppGlobals.isLoading
                        val intent = Intent(storiesActivity, ImagePickerActivity::class.java).apply {
                            putExtra("ImagePickerConfig", config)
                        }
                        storiesActivity.startActivityForResult(
                            intent,
                            100
                        )
                    } else {
                        AppGlobals.isReady = true;
                        // The unchecked cast throws ClassCastException if the fragment sits in any
                        // other activity.
                        val videoActivity = fragment.requireActivity() as VideoStoryActivity
                        val config = ImagePickerConfig()

                        with(config) {
                            isMultiSelect = true
                            isCropEnabled = true
                            maxCount = Int.MAX_VALUE
                            doneText = videoActivity.resources.getString(StringIds.imagepicker_action_done)
                            folderTitle = videoActivity.resources.getString(StringIds.imagepicker_title_folder)
                            imageTitle = videoActivity.resources.getString(StringIds.imagepicker_title_image)
                            limitMessage = videoActivity.resources.getString(StringIds.imagepicker_msg_limit_images)
                            cameraOption = CameraOption.DEFAULT
                            isShowCamera = false
                            isShowFolderFirst = false
                            folderSelectionRequestCode = 103
                        }

                        // As in the other branches, the flag is copied before the intent is built.
                        ImagePickerState.enabled = AppGlobals.isLoading
                        val intent = Intent(videoActivity, ImagePickerActivity::class.java).apply {
                            putExtra("ImagePickerConfig", config)
                        }
                        videoActivity.startActivityForResult(
                            intent,
                            100
                        )
                    }
                } else {
                    // The request names READ_MEDIA_IMAGES (twice, as the check above does) on API
                    // 33 and later and the storage permissions on older releases, so the host
                    // activities' 1002 result reads two entries either way.
                    ActivityCompat.requestPermissions(
                        fragment.requireActivity(),
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) arrayOf(
                            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_IMAGES
                        ) else arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ), 1002
                    )
                }
            }

        }
    }
}
