/*
 * Binds one gallery grid cell. executeBindings loads the image path into the thumbnail and
 * attaches the click listener. handleClick turns a tap into a camera launch or a uCrop launch. A
 * tap reads the fragment holder, rejects cells whose first child isn't tagged "load", then picks
 * the action from the image path and the host activity type. setPosition and setFragmentHandler
 * only store values and mark bits, so a tap uses whatever they hold when it fires. image must be
 * set before any tap, because handleClick dereferences it with !!.
 */
package app.ui.editor

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import app.listeners.ClickHandler
import app.listeners.ClickListener
import app.callbacks3.AppGlobals
import app.holders.FragmentHolder
import app.receiver.FileUtils
import app.resources2.StringIds
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity
import com.brirevio.design.digital.businessadsmaker.fragments.GalleryFragment
import com.brirevio.design.digital.businessadsmaker.gallery.model.Image
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.model.AspectRatio
import java.io.File
import java.util.ArrayList

class GalleryItemBinding(
    view: View
) : ViewDataBinding(null, view, 0), ClickHandler {

    val clickListener: ClickListener

    val thumbnail: ImageView
    @JvmField
    val root: ConstraintLayout
    /**
     * Dirty bits: 4 setPosition, 8 setFragmentHandler, 16 invalidateAll. Mask 17 also reacts to
     * bit 1.
     */
    var dirtyFlags: Long = -1

    @JvmField
    var position :Int? = null
    @JvmField
    var fragmentHandler: FragmentHolder? = null
    var image: Image? = null

    override fun handleClick(v: View?, pos: Int) {
        val image = image
        val position = position
        val fragment = fragmentHandler

        // Without a holder, a tap does nothing.
        if (fragment != null) {
            // The holder's fragment must be a GalleryFragment. Any other type throws
            // ClassCastException here, outside the try.
            val galleryFragment = fragment.fragment as GalleryFragment

            // Handle corrupted image check
            try {
                // If the first child is null, reading .tag throws. The empty catch swallows that
                // and the tap goes on to the actions below. Views that aren't a ViewGroup skip
                // this check.
                if (v is ViewGroup && v.getChildAt(0).tag != "load") {
                    Toast.makeText(galleryFragment.requireActivity(), galleryFragment.getString(StringIds.this_image_is_corrupted), Toast.LENGTH_SHORT).show()
                    return
                }
            } catch (e: Exception) {
            }

            when {
                // Camera selection
                image!!.path == "0" -> {
                    // A path of "0" marks the camera entry, which opens the camera instead of
                    // cropping.
                    galleryFragment.openCamera()
                }

                // Crop activity selection
                galleryFragment.requireContext() is StoriesActivity -> {
                    val activity = galleryFragment.requireContext() as StoriesActivity
                    // Stories branch: crops the file at image.path into a new cache file and
                    // launches uCrop.
                    val imagePath = image.path

                    try {
                        val currentTimeInMs = System.currentTimeMillis()
                        // The millisecond timestamp gives each crop its own output file in
                        // cacheDir.
                        val destinationFileName = "${currentTimeInMs}_SampleCropImage"
                        val sourceUri = Uri.fromFile(File(imagePath))
                        val destinationUri = Uri.fromFile(File(activity.cacheDir, destinationFileName))

                        val uCropIntent = UCrop.of(sourceUri, destinationUri)
                        activity.configureCropOptions(uCropIntent.getIntent(activity))
                        // Launches the crop screen for a result, with request code 69. The result
                        // comes back to this activity.
                        uCropIntent.start(activity, 69)
                        activity.checkOpenTag()
                    } catch (e: Exception) {
                        // Any failure while setting up or launching is only printed. No toast is
                        // shown.
                        e.printStackTrace()
                    }
                }

                // Video story activity selection
                else -> {
                    // Every context that isn't a StoriesActivity is cast to VideoStoryActivity.
                    // Any other type throws here without being caught.
                    val activity = galleryFragment.requireContext() as VideoStoryActivity
                    val imagePath = image.path

                    // Set the default selected aspect ratio index to 2
                    val aspectRatioSelectedByDefault = 2

                    // Customize the crop options with local aspect ratios
                    val bundle = Bundle()
                    // Free-style cropping is always on in this branch, whatever the ratio list
                    // holds.
                    bundle.putBoolean("com.yalantis.ucrop.FreeStyleCrop", true)
                    // The custom ratio list is only added when the last message is "Graphics" and
                    // the status is "replace". Otherwise uCrop's own ratio options apply.
                    if (AppGlobals.lastMessage == "Graphics" && AppGlobals.lastStatus == "replace") {
                        // Define your aspect ratios
                        val aspectRatios = arrayOf(
                            AspectRatio("1:1", 1f, 1f),
                            AspectRatio(
                                "3:4",
                                3f,
                                4f
                            ),
                            AspectRatio("Custom", activity.getStickerView().width.toFloat(), activity.getStickerView().height.toFloat()),
                            AspectRatio(
                                "9:16",
                                9f,
                                16f
                            ),
                            AspectRatio(
                                "16:9",
                                16f,
                                9f
                            )
                        )
                        // Index 2 picks the third entry, "Custom", which uses the sticker view's
                        // size. For example, a 1080×1350 px sticker view starts the crop at
                        // 1080:1350.
                        bundle.putInt("com.yalantis.ucrop.AspectRatioSelectedByDefault", aspectRatioSelectedByDefault)
                        bundle.putParcelableArrayList(
                            "com.yalantis.ucrop.AspectRatioOptions",
                            ArrayList(aspectRatios.asList())
                        )
                    }

                    val destinationFileName = "${System.currentTimeMillis()}_SampleCropImage"
                    val sourceUri = Uri.fromFile(File(imagePath))
                    val destinationUri = Uri.fromFile(File(activity.cacheDir, destinationFileName))
                    // Unlike the Stories branch, this setup and launch aren't wrapped in try.
                    val uCrop = UCrop.of(sourceUri, destinationUri)


                    // Merge your custom Bundle into the crop options Bundle
                    uCrop.withOptions(UCrop.Options().apply { optionBundle.putAll(bundle) })

                    // Request code 69 is the same as in the Stories branch, so both return to
                    // their activity with the same code.
                    uCrop.start(activity, 69)
                    // Called right after start, so it runs before the crop screen returns any
                    // result.
                    activity.onCropLaunched()
                }
            }
        }
    }

    public override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            // Copies and clears the bits under the lock, so setter calls during this pass mark the
            // next one.
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }

        var image: Image? = null
        var androidxDatabindingViewDataBindingSafeUnboxString: String? = null

        image = this.image

        // 17 is 16|1. After invalidateAll, the thumbnail always reloads. Bits 4 and 8 never reload
        // it.
        val j2: Long = 17L and dirtyFlags

        if (j2 != 0L) {
            // A null image gives a null path, and that null is still passed to loadThumbnail.
            androidxDatabindingViewDataBindingSafeUnboxString = if (image != null) {
                image.path
            } else {
                null
            }
        }

        if (j2 != 0L) {
            // Load the image path into the thumbnail
            val imageView = thumbnail
            // with(FileUtils) brings FileUtils into scope so its member extension loadThumbnail
            // can be called on the ImageView.
            with(FileUtils) { imageView.loadThumbnail(androidxDatabindingViewDataBindingSafeUnboxString) }
        }
        // Bit 16 comes only from invalidateAll, so the listener is attached in the first pass
        // after init.
        if ((16L and dirtyFlags) != 0L) {
            this.root.setOnClickListener(this.clickListener)
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Replaces every bit with 16, which is inside both masks, so the next pass reloads the
            // thumbnail and reattaches the listener.
            dirtyFlags = 16
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    public fun setFragmentHandler(fragmentHandler: FragmentHolder?) {
        this.fragmentHandler = fragmentHandler

        synchronized(this) {
            // Indicates that the variable has been set.
            dirtyFlags = dirtyFlags or 8
        }
        // Marks bit 8, which no executeBindings mask tests. The holder is only read when a tap
        // fires.
        notifyPropertyChanged(6)
        requestRebind()
    }

    public fun setPosition(position: Int?) {
        this.position = position

        synchronized(this) {
            // Indicates that the variable has been set.
            dirtyFlags = dirtyFlags or 4
        }
        // Marks bit 4, which no executeBindings mask tests. Nothing in the shown code reads
        // position after it is stored.
        notifyPropertyChanged(9)
        requestRebind()
    }


    companion object {
        val NO_FLAGS: Int = 0
    }

    init {
        // registering views
        val bindings = ViewDataBinding.mapBindings(
            view, 2,
            null, null
        )



        // initialize components
        this.thumbnail = bindings.get(1) as ImageView
        dirtyFlags = -1
        thumbnail.setTag(null)
        this.root = bindings.get(0) as ConstraintLayout
        this.root.setTag(null)
        this.setRootTag(view)

        // register listeners
        clickListener = ClickListener(this, 1)
        // Must come after clickListener is assigned, since the first pass attaches it to root.
        this.invalidateAll()
    }
}
