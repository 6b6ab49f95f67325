/*
 * Binds the shape-placement screen: a toolbar with status-bar spacer, back and export buttons, a
 * shape preview image, a StickerView holding the placed image, a progress bar, the shape list, the
 * online-shapes view and the picker frame. inflate creates the layout and passes it to bind. bind
 * resolves every child through a local find helper that throws a NullPointerException naming any
 * missing id. previewImage and contentView are read-only aliases of imageView and stickerView.
 */
package com.brirevio.design.digital.businessadsmaker.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import com.xiaopo.flying.sticker.crop.StickerView

/**
 * Views of layout activity_shape, the put-an-image-into-a-shape screen: the toolbar
 * (constraintLayout, statusBarView, back ibBack, export btnExport), the shape preview (imageView),
 * the image being placed (stickerView, a crop sticker view), the loading bar (progressBar), the
 * shape list (shapeItem), the online-shapes list (viewOnline) and the frame of the shape picker
 * fragment (mShapeFrame).
 */
class ActivityShapeBinding private constructor(
    val root: View,
    val constraintLayout: ConstraintLayout,
    val statusBarView: View,
    val ibBack: ImageView,
    val btnExport: ImageView,
    val mShapeFrame: FrameLayout,
    val shapeItem: RecyclerView,
    val viewOnline: View,
    val imageView: ImageView,
    val stickerView: StickerView,
    val progressBar: ProgressBar,
) {
    /** The shape preview and the placed image under the names the image loader uses. */
    val previewImage: ImageView
        get() = imageView
    /**
     * Same object as stickerView, so changes made through one name show through the other.
     */
    val contentView: StickerView
        get() = stickerView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityShapeBinding {
            // Inflated unattached so that a parent, when given, only supplies layout params;
            // attachment is done on the next line.
            val view = inflater.inflate(LayoutRes.activity_shape, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /** Binds the views of an inflated activity_shape; a missing view throws with its name. */
        @JvmStatic
        fun bind(view: View): ActivityShapeBinding {
            // T comes from the constructor parameter each call fills, so a wrong view class
            // surfaces as a ClassCastException.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The root is kept as a plain View, so any root class is accepted; the find calls must
            // follow constructor order, where the ImageViews ibBack, btnExport and imageView could
            // be swapped without a compile error.
            return ActivityShapeBinding(
                view, find(ResourceIds.constraintLayout), find(ResourceIds.statusBarView), find(ResourceIds.ibBack),
                find(ResourceIds.btnExport), find(ResourceIds.mShapeFrame), find(ResourceIds.shapeItem),
                find(ResourceIds.viewOnline), find(ResourceIds.imageView), find(ResourceIds.stickerView),
                find(ResourceIds.progressBar)
            )
        }
    }
}
