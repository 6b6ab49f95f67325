/*
 * Picks the toolbar action from kind alone, so any kind besides 0, 1 and 3 opens the crop screen.
 * That path stops with a toast when no image is at the shared selection index. Otherwise it adds a
 * crop fragment that writes to a new cache file, records the fragment and the cropping flag on the
 * activity, and swaps the grid toolbar for the crop toolbar.
 */
package pickerlisteners

import android.net.Uri
import android.view.View
import android.widget.Toast
import app.resources2.ResourceIds
import app.selection.SelectionState
import com.brirevio.design.digital.businessadsmaker.ucrop.UCropFragment
import com.brirevio.design.digital.businessadsmaker.vasupicker.activity.ImagePickerActivity
import com.brirevio.design.digital.businessadsmaker.vasupicker.model.Media
import com.yalantis.ucrop.UCrop
import java.io.File

/**
 * The picker's toolbar buttons: kind 0 is the album list's back button and kind 1 the image grid's
 * (both step back one level, see ImagePickerActivity.onBackPressed); kind 2 is the grid's done
 * button, which opens the selected image in the embedded crop screen; kind 3 is the crop bar's done
 * button, which crops (as the menu's crop item does). The crop result comes back through
 * ImagePickerActivity.onCropResult.
 */
class PickerClickListener(private val activity: ImagePickerActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0, 1 -> activity.onBackPressed()
            // An absent crop fragment, or one not yet attached, makes the tap do nothing.
            3 -> activity.cropFragment?.takeIf { it.isAdded }?.cropAndSaveImage()
            else -> {
                // getOrNull gives null for a missing adapter or list and for a position outside
                // it, such as -1; a present entry that is not a Media makes the cast throw.
                val media = activity.mImageAdapter?.galleryMedia?.getOrNull(SelectionState.selectedPosition) as Media?
                if (media == null) {
                    Toast.makeText(activity, "Please Select Image", Toast.LENGTH_SHORT).show()
                    return
                }
                val destination = Uri.fromFile(File(activity.cacheDir, "${System.currentTimeMillis()}_SampleCropImage.png"))
                val cropFragment = UCropFragment()
                cropFragment.arguments = UCrop.of(media.uri, destination).getIntent(activity).extras
                activity.cropFragment = cropFragment
                activity.isCropping = true
                activity.supportFragmentManager.beginTransaction()
                    .add(ResourceIds.fragmentContainer, cropFragment, "UCropFragment")
                    .commitAllowingStateLoss()
                activity.bind.toolbarImage.visibility = View.GONE
                activity.bind.toolbarImageCrop.visibility = View.VISIBLE
                activity.mRVImage.visibility = View.GONE
            }
        }
    }
}
