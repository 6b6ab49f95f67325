/*
 * Holds the views of the free-hand crop screen as typed fields, and can only be built through
 * inflate or bind because the constructor is private. inflate creates the layout and hands its
 * root to bind. bind looks up each child by resource id in a fixed order and stops at the first
 * absent one by throwing a NullPointerException that names it. Only zoomLayout keeps its concrete
 * ZoomLayout type; the other children are exposed as plain View, so callers must cast them for
 * anything type-specific.
 */
package com.brirevio.design.digital.businessadsmaker.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBindings
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import com.otaliastudios.zoom.ZoomLayout

/**
 * Views of layout activity_free_hand_crop_new: the free-hand cut-out editor.
 */
class ActivityFreeHandCropNewBinding private constructor(
    val root: View,
    val appBar: View,
    val btnActionBack: View,
    val mainLayout: View,
    val redo: View,
    val undo: View,
    val view122: View,
    val zoomLayout: ZoomLayout,
) {
    /** The layout root, under the name the screen uses. */
    val rootView: View
        get() = root

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityFreeHandCropNewBinding {
            // Passing false here lets a non-null parent supply layout params while leaving
            // attachment to the next line, so bind always receives the layout's own root.
            val view = inflater.inflate(LayoutRes.activity_free_hand_crop_new, parent, false)
            // With a null parent the attach request is silently ignored and the view stays
            // detached.
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /**
         * Binds the views of an inflated activity_free_hand_crop_new; a missing view throws with its resource name.
         */
        @JvmStatic
        fun bind(view: View): ActivityFreeHandCropNewBinding {
            // Lookups run top to bottom, so when several views are absent only the first one,
            // appBar here, is reported.
            val appBar = ViewBindings.findChildViewById<View>(view, ResourceIds.appBar) ?: throw missing(view, ResourceIds.appBar)
            val btnActionBack = ViewBindings.findChildViewById<View>(view, ResourceIds.btnActionBack) ?: throw missing(view, ResourceIds.btnActionBack)
            val mainLayout = ViewBindings.findChildViewById<View>(view, ResourceIds.mainLayout) ?: throw missing(view, ResourceIds.mainLayout)
            val redo = ViewBindings.findChildViewById<View>(view, ResourceIds.redo) ?: throw missing(view, ResourceIds.redo)
            val undo = ViewBindings.findChildViewById<View>(view, ResourceIds.undo) ?: throw missing(view, ResourceIds.undo)
            val view122 = ViewBindings.findChildViewById<View>(view, ResourceIds.view122) ?: throw missing(view, ResourceIds.view122)
            // ZoomLayout is the only typed lookup; a view with this id but another class fails
            // with a ClassCastException rather than the missing-view message.
            val zoomLayout = ViewBindings.findChildViewById<ZoomLayout>(view, ResourceIds.zoomLayout) ?: throw missing(view, ResourceIds.zoomLayout)
            return ActivityFreeHandCropNewBinding(view, appBar, btnActionBack, mainLayout, redo, undo, view122, zoomLayout)
        }

        /**
         * Builds the exception without throwing it, so the resource-name lookup only runs when a
         * view is actually missing.
         */
        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
