/*
 * Routes callbacks from a dialog, a Retrofit categories request, an interstitial and the image
 * picker grid to the behaviour of the kind fixed at construction. Each handler acts only for its
 * own kind, though the dialog callbacks dismiss the dialog first for any kind. target and payload
 * are untyped and cast inside each branch, so a wrong type passed at construction throws
 * ClassCastException only when the callback fires. The binding constructor stores kind -1, which
 * matches no branch, so that form ignores every callback.
 */
package app.core

import android.net.Uri
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.async.BackgroundsViewModel
import app.async.BackgroundsCategoryLoadJob
import app.async.ErrorCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.permissions.ActivityBinding
import com.brirevio.design.digital.businessadsmaker.autoCutImageModule.activity.FreeHandCropNewActivity
import com.brirevio.design.digital.businessadsmaker.data.graphicscategorymodel.GraphicsCategoryResponse
import com.brirevio.design.digital.businessadsmaker.paintModule.dialog.CustomDialog
import com.yalantis.ucrop.UCrop
import com.brirevio.design.digital.businessadsmaker.databinding.ActivityImagePickerBinding
import com.brirevio.design.digital.businessadsmaker.ucrop.UCropFragment
import com.brirevio.design.digital.businessadsmaker.vasupicker.activity.ImagePickerActivity
import java.io.File
import app.resources2.ResourceIds
import dialog.DialogListener
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * A callback that dispatches on its kind:
 * 1 - the background/graphics categories response, handed to the BackgroundsViewModel,
 * 6 - the end of an interstitial, shown or not: the waiting ad flow resumes,
 * 10 - the "Save Cut-Out" dialog: saving stores the cut image, cancelling re-enables the tool.
 * Built from the three views of the progress dialog, it is that dialog's view binding.
 */
class DispatchHolder : DialogListener, Callback<GraphicsCategoryResponse> {

    /**
     * The kinds acted on here are 1, 6, 9 and 10; -1 marks the binding form.
     */
    @JvmField val kind: Int
    @JvmField val target: Any?
    @JvmField val payload: Any?

    /** Views of dialog_progress when built as its binding. */
    @JvmField var root: ConstraintLayout? = null
    @JvmField var frameAdsLayouts: FrameLayout? = null
    @JvmField var wheelProgress: View? = null

    constructor(kind: Int, target: Any?, payload: Any?) {
        this.kind = kind
        this.target = target
        this.payload = payload
    }

    constructor(root: ConstraintLayout, frameAdsLayouts: FrameLayout, wheelProgress: View) {
        this.kind = -1
        this.target = null
        this.payload = null
        this.root = root
        this.frameAdsLayouts = frameAdsLayouts
        this.wheelProgress = wheelProgress
    }

    /** Kind 6: the ad is over; the ad flow it belongs to goes on. */
    fun onDone() {
        if (kind == 6) {
            (target as ActivityBinding).onDone()
        }
    }

    override fun onConfirm(customDialog: CustomDialog) {
        // Dismissal comes before the kind check. For kind 10, the cropped bitmap is read at the
        // moment of confirming and handed to the save.
        customDialog.dismiss()
        if (kind == 10) {
            val activity = target as FreeHandCropNewActivity
            FreeHandCropNewActivity.startSaveImage(activity, activity.getCroppedBitmap())
        }
    }

    override fun onCancel(customDialog: CustomDialog) {
        // Cancel and dismiss both re-enable the tool view held in payload, so the tool becomes
        // usable again whichever way the dialog reports closing.
        customDialog.dismiss()
        if (kind == 10) {
            (payload as View).isEnabled = true
        }
    }

    /**
     * Unlike onConfirm and onCancel, this does not call dismiss; it only reacts to the dialog
     * having closed.
     */
    override fun onDismiss() {
        if (kind == 10) {
            (payload as View).isEnabled = true
        }
    }

    override fun onResponse(call: Call<GraphicsCategoryResponse>, response: Response<GraphicsCategoryResponse>) {
        if (kind == 1) {
            // The categories are built off the main thread; loading is cleared (or the error shown)
            // back on the main thread. payload is the store type the request was made for.
            val viewModel = target as BackgroundsViewModel
            // Retrofit also calls onResponse for HTTP error codes, so such responses reach the job
            // too; only failures to get any response go to onFailure. The scope is created per
            // call and is tied to no lifecycle.
            CoroutineScope(Dispatchers.IO).launch {
                BackgroundsCategoryLoadJob(response, viewModel, payload as String)
            }
        }
    }

    override fun onFailure(call: Call<GraphicsCategoryResponse>, t: Throwable) {
        // Logged for every kind, before the kind check.
        Log.e("DispatchHolder", "request failed: " + t.message)
        if (kind == 1) {
            val viewModel = target as BackgroundsViewModel
            // The failure is handled on the main dispatcher, whereas a successful response is
            // processed on IO.
            CoroutineScope(Dispatchers.Main).launch {
                ErrorCoroutine(viewModel, t, null).invokeSuspend(Unit)
            }
        }
    }

    /**
     * Kind 9: an image was tapped in the image picker's grid (target is the picker's binding,
     * payload the picker). The picture opens in the picker's embedded uCrop screen, cropping into a
     * cache file named after the current millisecond; ImagePickerActivity.resetPicker undoes these
     * steps and onCropResult gets the result.
     */
    fun setSelectedImageUri(uri: Uri) {
        if (kind == 9) {
            val activity = payload as ImagePickerActivity
            // Naming the file by the current millisecond gives each pick its own cache file, so a
            // new crop does not overwrite an earlier output.
            val destination = Uri.fromFile(File(activity.cacheDir, System.currentTimeMillis().toString() + ".jpg"))
            activity.outputUri = destination
            val cropRequest = buildCropIntent(uri, destination)
            val cropFragment = UCropFragment()
            // uCrop's options travel as Intent extras. Reusing those extras as fragment arguments
            // gives the embedded fragment the same source, destination and settings the crop
            // activity would get.
            cropFragment.arguments = cropRequest.getIntent(activity).extras
            activity.cropFragment = cropFragment
            // The transaction below uses commitAllowingStateLoss, so the fragment is added even
            // after the activity has saved its state. Such a change is not restored if the
            // activity is recreated.
            activity.isCropping = true
            // The crop screen goes below the picker's bars, where the grid was, so the crop bar's Done shows.
            activity.supportFragmentManager.beginTransaction()
                .add(ResourceIds.fragmentContainer, cropFragment, "UCropFragment")
                .commitAllowingStateLoss()
            val binding = target as ActivityImagePickerBinding
            // A pick shows the Done buttons again (Back to the albums hides them with the selection).
            binding.imgDoneImage.visibility = View.VISIBLE
            binding.imgDoneImageImageCrop.visibility = View.VISIBLE
            binding.toolbarImageCrop.visibility = View.VISIBLE
            // Hiding the picker toolbar and grid while the crop toolbar shows leaves only the crop
            // screen reachable until the picker is reset.
            binding.toolbarImage.visibility = View.GONE
            activity.mRVImage.visibility = View.GONE
        }
    }

    companion object {
        /** The uCrop request that crops sourceUri into destUri. */
        @JvmStatic
        fun buildCropIntent(sourceUri: Uri, destUri: Uri): UCrop = UCrop.of(sourceUri, destUri)
    }
}
