/*
 * Handles the outcome of one Dexter permission request started from MainEditOptionFragment. Each
 * of the three callbacks branches on the constructor's mode. On a grant, mode 0 opens the Graphics
 * store, mode 1 opens the Backgrounds store, mode 2 launches ImagePickerActivity for a multi-image
 * pick, and any other mode preloads background categories before opening the Graphics store.
 * Rationale callbacks resume the request in every mode. Denial callbacks show the fragment's
 * permission dialog only on a permanent denial.
 */
package app.editor.callbacks

import android.content.Context
import android.content.Intent
import app.async.BackgroundsViewModel
import app.callbacks3.AppGlobals
import app.resources2.StringIds
import app.sticker2.StickerEditorCallback
import camera.CameraOption
import camera.ImagePickerConfig
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity
import com.brirevio.design.digital.businessadsmaker.navigation.segments.MainEditOptionFragment
import com.brirevio.design.digital.businessadsmaker.vasupicker.activity.ImagePickerActivity
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import picker.ImagePickerState
import app.media.MediaType
import app.utils2.ViewUtils

/**
 * Permission callbacks of the edit options; every result first resets the
 * "ActivityOpen" preference. The mode selects what is opened once granted.
 */
class EditOptionPermissionListener(
    val fragment: MainEditOptionFragment,
    val mode: Int
) : PermissionListener {

    /**
     * Each branch returns early when the fragment is detached, because requireActivity throws
     * IllegalStateException once there is no activity. The preference write is wrapped so that a
     * failure there never blocks the navigation that follows.
     */
    override fun onPermissionGranted(response: PermissionGrantedResponse) {
        when (mode) {
            0 -> {
                if (!fragment.isAdded) return
                try {
                    // commit writes synchronously, so the flag is stored before any store screen
                    // or picker is opened.
                    fragment.requireActivity()
                        .getSharedPreferences("MySetting", Context.MODE_PRIVATE)
                        .edit().apply { putBoolean("ActivityOpen", false); commit() }
                } catch (_: Exception) { }
                // A StoriesActivity host gets the animated Graphics store, with isAnims set to
                // true. Any other host is cast to VideoStoryActivity and gets the three-argument
                // overload with both flags false.
                val host = fragment.hostContext
                if (host is StoriesActivity) host.openStore("Graphics", isAnims = true)
                else (host as VideoStoryActivity).openStore(
                    "Graphics", false, false
                )
                // The host is also told a sticker was chosen. A host that does not implement
                // StickerEditorCallback throws ClassCastException here, which is only printed, so
                // the already opened store stays up.
                try { (fragment.hostContext as StickerEditorCallback).onStickerSelected() }
                catch (e: Exception) { e.printStackTrace() }
            }
            1 -> {
                if (!fragment.isAdded) return
                try {
                    fragment.requireActivity()
                        .getSharedPreferences("MySetting", Context.MODE_PRIVATE)
                        .edit().apply { putBoolean("ActivityOpen", false); commit() }
                } catch (_: Exception) { }
                // This is checked after the preference write, so a finishing activity still has
                // its flag reset but opens nothing. Only a StoriesActivity host opens Backgrounds,
                // and other hosts get no navigation in this mode.
                if (fragment.requireActivity().isFinishing) return
                val host = fragment.hostContext
                if (host is StoriesActivity)
                    host.openStore("Backgrounds")
            }
            2 -> {
                if (!fragment.isAdded) return
                try {
                    fragment.requireActivity()
                        .getSharedPreferences("MySetting", Context.MODE_PRIVATE)
                        .edit().apply { putBoolean("ActivityOpen", false); commit() }
                } catch (_: Exception) { }
                // The configuration asks for multi-select with folder view and an effectively
                // unbounded selection count (Int.MAX_VALUE), with camera and GIFs turned off. Its
                // labels are read from the activity's resources so they follow the current locale.
                try {
                    val activity = fragment.requireActivity()
                    val res = activity.resources
                    val cfg = ImagePickerConfig()
                    cfg.multiSelect = true
                    cfg.showFolderView = true
                    cfg.limit = Int.MAX_VALUE
                    cfg.doneLabel = res.getString(StringIds.imagepicker_action_done)
                    cfg.folderTitle = res.getString(StringIds.imagepicker_title_folder)
                    cfg.imageTitle = res.getString(StringIds.imagepicker_title_image)
                    cfg.limitMessage = res.getString(StringIds.imagepicker_msg_limit_images)
                    cfg.cameraOption = CameraOption.DEFAULT
                    cfg.showCamera = false
                    cfg.showGif = false
                    // Two request codes are in play: 103 travels inside the config extra, while
                    // the activity is started with 100. The activity's onActivityResult therefore
                    // sees requestCode 100 for this pick.
                    cfg.requestCode = 103
                    ImagePickerState.enabled = true
                    val intent = Intent(activity, ImagePickerActivity::class.java)
                    intent.putExtra("ImagePickerConfig", cfg)
                    activity.startActivityForResult(intent, 100)
                } catch (e: Exception) { e.printStackTrace() }
            }
            else -> {
                if (!fragment.isAdded) return
                try {
                    fragment.requireActivity()
                        .getSharedPreferences("MySetting", Context.MODE_PRIVATE)
                        .edit().apply { putBoolean("ActivityOpen", false); commit() }
                } catch (_: Exception) { }
                if (fragment.requireActivity().isFinishing) return
                val host = fragment.hostContext
                if (host is StoriesActivity) {
                    try {
                        // viewModelDelegate.value must be a BackgroundsViewModel. A failed cast or
                        // a failing load is swallowed so the store still opens.
                        val bgVm = fragment.viewModelDelegate.value as BackgroundsViewModel
                        // The media type follows AppGlobals.isLoading: true loads IMAGE categories
                        // and false loads VIDEO categories.
                        if (AppGlobals.isLoading) bgVm.loadCategories(host, MediaType.IMAGE)
                        else bgVm.loadCategories(host, MediaType.VIDEO)
                    } catch (_: Exception) { }
                    host.openStore("Graphics", false, false)
                } else {
                    // For non-Stories hosts, categories are always loaded as IMAGE, and only when
                    // a host exists.
                    if (host != null) {
                        try {
                            val bgVm = fragment.viewModelDelegate.value as BackgroundsViewModel
                            bgVm.loadCategories(host, MediaType.IMAGE)
                        } catch (_: Exception) { }
                    }
                    (host as VideoStoryActivity)
                        .openStore("Graphics", false, false)
                }
                // This sends the same sticker notification as mode 0, using the host captured
                // above.
                try { (host as StickerEditorCallback).onStickerSelected() }
                catch (e: Exception) { e.printStackTrace() }
            }
        }
    }

    /**
     * All four modes do the same thing here: reset the flag, then call continuePermissionRequest
     * so that Dexter proceeds with the request instead of leaving it waiting on the token.
     */
    override fun onPermissionRationaleShouldBeShown(
        permission: PermissionRequest, token: PermissionToken
    ) {
        when (mode) {
            0 -> {
                try {
                    val prefs = fragment.requireActivity()
                        .getSharedPreferences("MySetting", Context.MODE_PRIVATE)
                    val editor = prefs.edit()
                    editor.putBoolean("ActivityOpen", false)
                    editor.commit()
                } catch (e: Exception) { }
                token.continuePermissionRequest()
            }
            1 -> {
                try {
                    val prefs = fragment.requireActivity()
                        .getSharedPreferences("MySetting", Context.MODE_PRIVATE)
                    val editor = prefs.edit()
                    editor.putBoolean("ActivityOpen", false)
                    editor.commit()
                } catch (e: Exception) { }
                token.continuePermissionRequest()
            }
            2 -> {
                try {
                    val prefs = fragment.requireActivity()
                        .getSharedPreferences("MySetting", Context.MODE_PRIVATE)
                    val editor = prefs.edit()
                    editor.putBoolean("ActivityOpen", false)
                    editor.commit()
                } catch (e: Exception) { }
                token.continuePermissionRequest()
            }
            else -> {
                try {
                    val prefs = fragment.requireActivity()
                        .getSharedPreferences("MySetting", Context.MODE_PRIVATE)
                    val editor = prefs.edit()
                    editor.putBoolean("ActivityOpen", false)
                    editor.commit()
                } catch (e: Exception) { }
                token.continuePermissionRequest()
            }
        }
    }

    /**
     * Every mode resets the flag. Only a permanent denial, where the user chose not to be asked
     * again, calls showPermissionDialog. An ordinary denial ends with no further action.
     */
    override fun onPermissionDenied(response: PermissionDeniedResponse) {
        when (mode) {
            0 -> {
                try {
                    val prefs = fragment.requireActivity()
                        .getSharedPreferences("MySetting", Context.MODE_PRIVATE)
                    val editor = prefs.edit()
                    editor.putBoolean("ActivityOpen", false)
                    editor.commit()
                } catch (e: Exception) { }
                if (response.isPermanentlyDenied) MainEditOptionFragment.showPermissionDialog(fragment)
            }
            1 -> {
                try {
                    val prefs = fragment.requireActivity()
                        .getSharedPreferences("MySetting", Context.MODE_PRIVATE)
                    val editor = prefs.edit()
                    editor.putBoolean("ActivityOpen", false)
                    editor.commit()
                } catch (e: Exception) { }
                if (response.isPermanentlyDenied) MainEditOptionFragment.showPermissionDialog(fragment)
            }
            2 -> {
                try {
                    val prefs = fragment.requireActivity()
                        .getSharedPreferences("MySetting", Context.MODE_PRIVATE)
                    val editor = prefs.edit()
                    editor.putBoolean("ActivityOpen", false)
                    editor.commit()
                } catch (e: Exception) { }
                // Mode 2 also writes a debug log entry before the permanent-denial check.
                ViewUtils.log("is Below 13", "ALEXRIVERSIIIII")
                if (response.isPermanentlyDenied) MainEditOptionFragment.showPermissionDialog(fragment)
            }
            else -> {
                try {
                    val prefs = fragment.requireActivity()
                        .getSharedPreferences("MySetting", Context.MODE_PRIVATE)
                    val editor = prefs.edit()
                    editor.putBoolean("ActivityOpen", false)
                    editor.commit()
                } catch (e: Exception) { }
                if (response.isPermanentlyDenied) MainEditOptionFragment.showPermissionDialog(fragment)
            }
        }
    }
}
