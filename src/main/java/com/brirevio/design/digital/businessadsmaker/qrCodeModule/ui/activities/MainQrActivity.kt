/*
 * Hosts the QR editor's navigation container and builds its view binding by hand when the activity
 * is created. A back press on the home destination, or when there is no current destination, shows
 * a discard dialog instead of leaving. A result with code 103 decodes the image file at the
 * returned path into a bitmap and hands it to the activity-scoped IconPickerViewModel through
 * requestIcons. onPause dismisses that dialog, and the Parcelable methods write only hasChanges.
 */
package com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.activities

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.RectF
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.findNavController
import app.base.BaseActivity
import app.bitmap.TypedBitmap
import app.qrcode.QrDiscardListener
import com.brirevio.design.digital.businessadsmaker.paintModule.dialog.CustomDialog
import com.brirevio.design.digital.businessadsmaker.databinding.ActivityQrMainBinding
import com.brirevio.design.digital.businessadsmaker.qrCodeLib.option.BitmapHolder
import app.qrcode.MainQrActivityCreator
import app.icons.presets.IconPickerViewModel
import app.resources2.DrawableIds
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import app.resources2.StringIds
import androidx.lifecycle.ViewModelLazy
import views.ViewFinder
import java.io.File

/**
 * Implements Parcelable by writing the hasChanges flag; CREATOR supplies the matching creator.
 */
class MainQrActivity() : BaseActivity(), Parcelable {
    /**
     * Created from the activity's own view model store, so any fragment that looks up
     * IconPickerViewModel in the activity's store gets this same instance.
     */
    private val iconPickerModel = ViewModelLazy(IconPickerViewModel::class, { viewModelStore }, { defaultViewModelProviderFactory }, { defaultViewModelCreationExtras })

    override fun setupViews() {
    }

    override fun setupListeners() {
    }

    override fun onBackPressed() {
        val destination = binding.navHostFragmentContainer.findNavController().currentDestination
        // Normal back handling runs only when a destination exists and it is not the home
        // fragment.
        if (destination != null && destination.id != ResourceIds.homeFragment) super.onBackPressed()
        else {
            // Shown under the tag "discard_dialog", which onPause uses to find it again;
            // isCancelable is false, so the user must press one of its buttons.
            CustomDialog(
                title = getString(StringIds.discard_qr_code),
                message = getString(StringIds.are_you_sure_you_want_to_discard_without_saving_the_changes),
                positiveText = getString(StringIds.continue_name),
                negativeText = getString(StringIds.discard),
                imageResId = DrawableIds.ic_draft_dialog,
                listener = QrDiscardListener(this)
            ).apply { isCancelable = false }.show(supportFragmentManager, "discard_dialog")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.d("TAG", "onActivityResult: $resultCode $requestCode")
        // Only result code 103 is handled, whatever the request code.
        if (resultCode == 103) {
            val imagePath = data?.getStringExtra("EXTRA_SELECTED_URI")
            Log.d("TAG", "onActivityResult: $resultCode $imagePath")
            val iconPickerViewModel: IconPickerViewModel = iconPickerModel.value
            // With no path extra, shapeIcon stays null and requestIcons receives null.
            val shapeIcon = imagePath?.let { path ->
                val imageFile = File(path)
                val bitmap = BitmapFactory.decodeFile(imageFile.absolutePath, BitmapFactory.Options())
                // Scales to the decoded width and height, so a 512x512 image stays 512x512.
                val scaledBmp = Bitmap.createScaledBitmap(bitmap, bitmap.width, bitmap.height, true)
                RectF(0f, 0f, scaledBmp.width.toFloat(), scaledBmp.height.toFloat())
                BitmapHolder(scaledBmp)
            }
            iconPickerViewModel.requestIcons(shapeIcon)
        }
    }


    /**
     * Set in onCreate; reading it earlier, for example from onBackPressed, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityQrMainBinding

    /**
     * The only state written to a Parcel: true becomes the byte 1, false the byte 0.
     */
    var hasChanges = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated without a parent, and a missing nav host fails at once with the
        // resource name in the message.
        val view = layoutInflater.inflate(LayoutRes.activity_qr_main, null, false)
        val navHostId = ResourceIds.nav_host_fragment_container
        val navHost = ViewFinder.findChildViewById<FragmentContainerView>(view, navHostId)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(navHostId))
        // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
        val root = view as ConstraintLayout
        binding = ActivityQrMainBinding(root, navHost)
        setContentView(root)
    }

    override fun onPause() {
        super.onPause()
        if (supportFragmentManager.findFragmentByTag("discard_dialog") != null)
            (supportFragmentManager.findFragmentByTag("discard_dialog") as CustomDialog).dismiss()
    }

    /** Writes the fields {@link #hasChanges} to the given {@link Parcel}.*/
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Takes exactly one byte, so any reader must read one byte back.
        parcel.writeByte((if (hasChanges) 1 else 0).toByte())
    }

    override fun describeContents(): Int {
        // Zero declares that the parcel holds no special objects such as file descriptors.
        return 0
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR = MainQrActivityCreator()
    }

}
