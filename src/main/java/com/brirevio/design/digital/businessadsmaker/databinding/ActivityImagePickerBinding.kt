/*
 * Binds the image picker screen: the root, three toolbars (album, image grid with done, crop) and
 * an icon shown for an empty album. inflate creates the layout and passes its root to bind. bind
 * resolves each child through a local find helper that throws a NullPointerException naming any
 * missing id. Read-only aliases such as folderHeader and emptyView return the same view objects as
 * the generated names, so either name can be used without a second lookup.
 */
package com.brirevio.design.digital.businessadsmaker.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.resources2.LayoutRes
import app.resources2.ResourceIds

/**
 * Views of layout activity_image_picker: the album toolbar, the image-grid toolbar with its done
 * button, and the crop toolbar.
 */
class ActivityImagePickerBinding private constructor(
    val root: ConstraintLayout,
    val mainConstraint: ConstraintLayout,
    val vAnd15StatusBar1: View,
    val toolbar: ConstraintLayout,
    val imgBack: ImageView,
    val toolbarTitle: TextView,
    val txtFolderName: TextView,
    val toolbarImage: ConstraintLayout,
    val imgBackImage: ImageView,
    val imgDoneImage: ImageView,
    val toolbarImageCrop: ConstraintLayout,
    val imgDoneImageImageCrop: ImageView,
    val imageView9: ImageView,
) {
    /** The image grid's header (its toolbar) and the album name shown in it. */
    val folderHeader: ConstraintLayout
        get() = toolbarImage
    /**
     * Alias of txtFolderName; text set through either name changes the same view.
     */
    val folderTitle: TextView
        get() = txtFolderName

    /** Shown when the open album is empty (the layout has one view for it). */
    val emptyIcon: ImageView
        get() = imageView9
    /**
     * The same imageView9 as emptyIcon, typed as View for callers that only toggle visibility.
     */
    val emptyView: View
        get() = imageView9

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityImagePickerBinding {
            val view = inflater.inflate(LayoutRes.activity_image_picker, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /** Binds the views of an inflated activity_image_picker; a missing view throws with its name. */
        @JvmStatic
        fun bind(view: View): ActivityImagePickerBinding {
            // T is inferred from the constructor parameter each call fills, so a view of the wrong
            // class fails with a ClassCastException instead of the missing-view message.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // findChildViewById searches only the root's children, so when the root itself carries
            // the mainConstraint id it is used directly instead of being reported missing.
            val mainConstraint = (if (view.id == ResourceIds.mainConstraint) view else find(ResourceIds.mainConstraint)) as ConstraintLayout
            // A root that is not a ConstraintLayout fails this cast before the remaining children
            // are looked up.
            return ActivityImagePickerBinding(
                view as ConstraintLayout, mainConstraint, find(ResourceIds.vAnd15StatusBar1), find(ResourceIds.toolbar),
                find(ResourceIds.imgBack), find(ResourceIds.toolbarTitle), find(ResourceIds.txtFolderName),
                find(ResourceIds.toolbarImage), find(ResourceIds.imgBackImage), find(ResourceIds.imgDoneImage),
                find(ResourceIds.toolbarImageCrop), find(ResourceIds.imgDoneImageImageCrop), find(ResourceIds.imageView9)
            )
        }
    }
}
