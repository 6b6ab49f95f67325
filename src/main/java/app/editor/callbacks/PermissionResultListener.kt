/*
 * Receives Dexter's single-permission results and routes each one by the integer mode to one of
 * several screens, casting the untyped target to match. On denial, some modes reset the
 * ActivityOpen flag in the MySetting preferences and, only for a permanent denial, call the
 * screen's own handler or show an alert whose OK button is a DialogClickListener leading to app
 * settings. On rationale, every mode continues the request. On grant, each mode starts that
 * screen's next step: the graphics store, the camera, an image picker or the save dialog. The mode
 * numbers here differ from DialogClickListener's; mode 1 here pairs with its mode 5, and mode 2
 * with its mode 6.
 */
package app.editor.callbacks

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import app.callbacks5.SaveDialogCallback
import picker.ImagePickerState
import app.utils2.ViewUtils
import camera.CameraOption
import camera.ImagePickerConfig
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity
import com.brirevio.design.digital.businessadsmaker.dialog.CustomDialog
import com.brirevio.design.digital.businessadsmaker.fragments.CategoryFragment
import com.brirevio.design.digital.businessadsmaker.fragments.VideoFragment
import com.brirevio.design.digital.businessadsmaker.navigation.segments.AddItemsFragment
import com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.fragments.GenerateFragment
import com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.fragments.toolsfragments.LogoToolFragment
import com.brirevio.design.digital.businessadsmaker.vasupicker.activity.ImagePickerActivity
import app.resources2.DrawableIds
import app.resources2.StringIds
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener

/**
 * Permission listener shared by several screens; [mode] selects the behaviour
 * and [target] is the screen it acts on.
 */
class PermissionResultListener(
    val target: Any,
    val mode: Int
) : PermissionListener {

    /**
     * Only modes 0 and 3 reset the flag on any denial. Every mode acts further only when
     * isPermanentlyDenied is true, since the system then no longer prompts and the permission can
     * be granted only from settings.
     */
    override fun onPermissionDenied(response: PermissionDeniedResponse) {

        when (mode) {

            0 -> {
                val fragment = target as AddItemsFragment
                try {
                    // ActivityOpen=false is written with commit, so it is on disk before the
                    // permanent-denial handling runs. If requireActivity throws, the catch leaves
                    // the flag unchanged.
                    val prefs = fragment.requireActivity()
                        .getSharedPreferences("MySetting", Context.MODE_PRIVATE).edit()
                    prefs.putBoolean("ActivityOpen", false)
                    prefs.commit()
                } catch (e: Exception) {
                }

                if (response.isPermanentlyDenied) {
                    AddItemsFragment.showPermissionPermanentlyDenied(fragment)
                }
            }

            1 -> {
                if (response.isPermanentlyDenied) {
                    val fragment = target as GenerateFragment
                    val builder = AlertDialog.Builder(fragment.requireActivity())
                    builder.setTitle("Permission Required")
                    builder.setMessage("Permission are required to this feature.")
                    // OK goes to DialogClickListener mode 5, which clears NeedToOpenScreen and
                    // opens this app's settings page. Cancel goes to a DialogAction with its own
                    // numbering.
                    builder.setPositiveButton("OK", DialogClickListener(fragment, 5))
                    builder.setNegativeButton("Cancel", DialogAction(6))
                    // The dialog is shown only while the host activity is not finishing, because
                    // adding a window for a finishing activity can fail with a BadTokenException.
                    if (!fragment.requireActivity().isFinishing) {
                        builder.create().show()
                    }
                }
            }

            2 -> {
                if (response.isPermanentlyDenied) {
                    val fragment = target as LogoToolFragment
                    val builder = AlertDialog.Builder(fragment.requireActivity())
                    builder.setTitle("Permission Required")
                    builder.setMessage("Permission are required to this feature.")
                    // This is the same dialog as mode 1, but OK maps to DialogClickListener mode
                    // 6, which casts its target to LogoToolFragment.
                    builder.setPositiveButton("OK", DialogClickListener(fragment, 6))
                    builder.setNegativeButton("Cancel", DialogAction(7))
                    if (!fragment.requireActivity().isFinishing) {
                        builder.create().show()
                    }
                }
            }

            3 -> {
                val activity = target as StoriesActivity
                try {
                    val prefs = activity
                        .getSharedPreferences("MySetting", Context.MODE_PRIVATE).edit()
                    prefs.putBoolean("ActivityOpen", false)
                    prefs.commit()
                } catch (e: Exception) {
                }

                if (response.isPermanentlyDenied) {
                    StoriesActivity.do_not_allow(activity)
                }
            }

            // Unlike modes 0 and 3, this mode does not touch the ActivityOpen flag.
            4 -> {
                if (response.isPermanentlyDenied) {
                    val fragment = target as CategoryFragment
                    CategoryFragment.do_not_allow(fragment)
                }
            }

            else -> {
                // VideoFragment: permanently denied
                if (response.isPermanentlyDenied) {
                    val fragment = target as VideoFragment
                    VideoFragment.do_not_allow(fragment)
                }
            }
        }
    }

    /**
     * Every branch ends with continuePermissionRequest, so no branch shows its own rationale and
     * Dexter goes straight on to the system prompt.
     */
    override fun onPermissionRationaleShouldBeShown(request: PermissionRequest, token: PermissionToken) {

        when (mode) {

            0 -> {
                // AddItemsFragment: reset the flag, then continue
                try {
                    // The cast sits inside the try, so a wrong target type is swallowed as well,
                    // and the request still continues below.
                    val fragment = target as AddItemsFragment
                    val prefs = fragment.requireActivity()
                        .getSharedPreferences("MySetting", Context.MODE_PRIVATE).edit()
                    prefs.putBoolean("ActivityOpen", false)
                    prefs.commit()
                } catch (e: Exception) {
                }
                token.continuePermissionRequest()
            }

            1 -> {
                // GenerateFragment: rationale — continue
                token.continuePermissionRequest()
            }

            2 -> {
                // LogoToolFragment: rationale — continue
                token.continuePermissionRequest()
            }

            3 -> {
                // StoriesActivity: reset the flag, then continue
                try {
                    val activity = target as StoriesActivity
                    val prefs = activity
                        .getSharedPreferences("MySetting", Context.MODE_PRIVATE).edit()
                    prefs.putBoolean("ActivityOpen", false)
                    prefs.commit()
                } catch (e: Exception) {
                }
                token.continuePermissionRequest()
            }

            4 -> {
                // CategoryFragment: rationale — continue
                token.continuePermissionRequest()
            }

            else -> {
                // VideoFragment: rationale — continue
                token.continuePermissionRequest()
            }
        }
    }

    override fun onPermissionGranted(response: PermissionGrantedResponse) {

        // Shared camera option for the image picker modes (2, 4 and the default)
        val cameraOption = CameraOption.DEFAULT

        when (mode) {

            0 -> {
                // AddItemsFragment: open the "Graphics" section in the host activity
                val fragment = target as AddItemsFragment
                try {
                    val prefs = fragment.requireActivity()
                        .getSharedPreferences("MySetting", Context.MODE_PRIVATE).edit()
                    prefs.putBoolean("ActivityOpen", false)
                    prefs.commit()
                } catch (e: Exception) {
                }
                // The host is told apart by its runtime type. A StoriesActivity opens the store
                // directly, and any other host is cast to VideoStoryActivity, so a third host type
                // would throw ClassCastException.
                if (fragment.requireContext() is StoriesActivity) {
                    val activity = fragment.requireContext() as StoriesActivity
                    activity.openStore("Graphics", false, false)
                } else {
                    val activity = fragment.requireContext() as VideoStoryActivity
                    activity.openStore("Graphics", false, false)
                }
            }

            1 -> {
                // GenerateFragment: start camera
                try {
                    (target as GenerateFragment).startCamera()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            2 -> {
                // LogoToolFragment: open image picker
                val activity = (target as LogoToolFragment).requireActivity()
                val config = ImagePickerConfig()
                val resources = activity.getResources()
                config.showCamera = true
                config.showFolder = true
                // Int.MAX_VALUE puts no practical cap on how many images can be picked.
                config.limit = Int.MAX_VALUE
                config.doneText = resources.getString(StringIds.imagepicker_action_done)
                config.folderTitle = resources.getString(StringIds.imagepicker_title_folder)
                config.imageTitle = resources.getString(StringIds.imagepicker_title_image)
                config.limitMessage = resources.getString(StringIds.imagepicker_msg_limit_images)
                config.cameraOption = cameraOption
                config.allowVideo = false
                config.allowGif = false
                // config.requestCode is 103, while the launch below uses 100. The host activity's
                // onActivityResult therefore sees 100, and the fragment is not the caller.
                config.requestCode = 103
                val intent = Intent(activity, ImagePickerActivity::class.java)
                // putExtra accepts the config, so ImagePickerConfig must be Parcelable or
                // Serializable. The picker reads it back under the same key, "ImagePickerConfig".
                intent.putExtra("ImagePickerConfig", config)
                activity.startActivityForResult(intent, 100)
            }

            3 -> {
                // StoriesActivity: show the save dialog
                val activity = target as StoriesActivity
                try {
                    val prefs = activity
                        .getSharedPreferences("MySetting", Context.MODE_PRIVATE).edit()
                    prefs.putBoolean("ActivityOpen", false)
                    prefs.commit()
                } catch (e: Exception) {
                }
                // Saving starts only when the activity is ready, canSave is true and no save is
                // running. isSaving is set before the dialog is built, so a second grant callback
                // cannot open another dialog.
                if (activity.isReady) {
                    if (activity.canSave && !activity.isSaving) {
                        activity.isSaving = true
                        val binding = activity.binding
                        val editorBinding = binding.editorBinding
                        ViewUtils.showView(editorBinding.imageTwo)
                        // This mutable boolean holder starts false and is shared with
                        // SaveDialogCallback, so that callback's changes to it stay visible
                        // through this reference.
                        val dialogRef = kotlin.jvm.internal.Ref.BooleanRef()
                        // Content type 0 without video selects the design title, message and icon.
                        // For example, contentType 0 with isVideo true, or any other contentType,
                        // selects the video texts and icon.
                        val isPostSave = (activity.contentType == 0 && !activity.isVideo)
                        val saveDialog = CustomDialog(
                            if (isPostSave) activity.getString(StringIds.save_design) else activity.getString(StringIds.save_video),
                            if (isPostSave) activity.getString(StringIds.are_you_sure_want_to_save_this_post) else activity.getString(StringIds.are_you_sure_want_to_save_this_video),
                            activity.getString(StringIds.save),
                            activity.getString(StringIds.cancel),
                            if (isPostSave) DrawableIds.ic_save_dialog else DrawableIds.ic_save_video_dialog,
                            SaveDialogCallback(activity, dialogRef, 1)
                        )
                        // With isCancelable false, back presses and outside touches don't close
                        // the dialog, so it closes only through its buttons.
                        saveDialog.isCancelable = false
                        try {
                            // The show call is wrapped in a try because committing a fragment
                            // after the activity's state has been saved throws
                            // IllegalStateException.
                            saveDialog.show(activity.supportFragmentManager, "save_dialog")
                        } catch (e: Exception) {
                        }
                    }
                }
            }

            4 -> {
                // CategoryFragment: open image picker and reset the picker state
                val fragment = target as CategoryFragment
                try {
                    val prefs = fragment.requireActivity()
                        .getSharedPreferences("MySetting", Context.MODE_PRIVATE).edit()
                    prefs.putBoolean("ActivityOpen", false)
                    prefs.commit()
                } catch (e: Exception) {
                }
                val activity = fragment.requireActivity()
                val config = ImagePickerConfig()
                val resources = activity.getResources()
                config.showCamera = true
                config.showFolder = true
                config.limit = Int.MAX_VALUE
                config.doneText = resources.getString(StringIds.imagepicker_action_done)
                config.folderTitle = resources.getString(StringIds.imagepicker_title_folder)
                config.imageTitle = resources.getString(StringIds.imagepicker_title_image)
                config.limitMessage = resources.getString(StringIds.imagepicker_msg_limit_images)
                config.cameraOption = cameraOption
                config.allowVideo = false
                config.allowGif = false
                config.requestCode = 103
                // Modes 4 and the default clear ImagePickerState.enabled before launching the
                // picker, while mode 2 leaves it unchanged.
                ImagePickerState.enabled = false
                val intent = Intent(activity, ImagePickerActivity::class.java)
                intent.putExtra("ImagePickerConfig", config)
                activity.startActivityForResult(intent, 100)
            }

            else -> {
                // VideoFragment: open image picker and reset the picker state
                val fragment = target as VideoFragment
                try {
                    val prefs = fragment.requireActivity()
                        .getSharedPreferences("MySetting", Context.MODE_PRIVATE).edit()
                    prefs.putBoolean("ActivityOpen", false)
                    prefs.commit()
                } catch (e: Exception) {
                }
                val activity = fragment.requireActivity()
                val config = ImagePickerConfig()
                val resources = activity.getResources()
                config.showCamera = true
                config.showFolder = true
                config.limit = Int.MAX_VALUE
                config.doneText = resources.getString(StringIds.imagepicker_action_done)
                config.folderTitle = resources.getString(StringIds.imagepicker_title_folder)
                config.imageTitle = resources.getString(StringIds.imagepicker_title_image)
                config.limitMessage = resources.getString(StringIds.imagepicker_msg_limit_images)
                config.cameraOption = cameraOption
                config.allowVideo = false
                config.allowGif = false
                config.requestCode = 103
                // The picker is started on the host activity, so its result reaches the activity's
                // onActivityResult with request code 100.
                ImagePickerState.enabled = false
                val intent = Intent(activity, ImagePickerActivity::class.java)
                intent.putExtra("ImagePickerConfig", config)
                activity.startActivityForResult(intent, 100)
            }
        }
    }
}

// The QR generator screen has no camera step of its own (and nothing in the app builds mode 1);
// once the camera permission is granted, mode 1 opens the system camera.
private fun GenerateFragment.startCamera() {
    // This fires the system image-capture intent with startActivity and no EXTRA_OUTPUT, so no
    // photo or result is delivered back to this fragment.
    startActivity(Intent(MediaStore.ACTION_IMAGE_CAPTURE))
}
