/*
 * Binds the QR eye-style panel. inflate inflates detached, attaches only when asked and calls
 * bind. bind requires the close button, typed loosely as View, and the eyes RecyclerView, and
 * throws with the name of whichever is missing first.
 */
package com.brirevio.design.digital.businessadsmaker.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.resources2.LayoutRes
import app.resources2.ResourceIds

/**
 * Views of layout fragment_eye_tools: the QR eye style panel.
 */
class FragmentEyeToolsBinding private constructor(
    val root: View,
    val closeButton: View,
    val eyesRecyclerView: RecyclerView,
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentEyeToolsBinding {
            // Detached inflate; with a null parent, attachToParent has no effect.
            val view = inflater.inflate(LayoutRes.fragment_eye_tools, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /**
         * Binds the views of an inflated fragment_eye_tools; a missing view throws with its resource name.
         */
        @JvmStatic
        fun bind(view: View): FragmentEyeToolsBinding {
            // The close button is checked before the list, so if both are absent the exception
            // names closeButton.
            val closeButton = ViewBindings.findChildViewById<View>(view, ResourceIds.closeButton) ?: throw missing(view, ResourceIds.closeButton)
            val eyesRecyclerView = ViewBindings.findChildViewById<RecyclerView>(view, ResourceIds.eyesRecyclerView) ?: throw missing(view, ResourceIds.eyesRecyclerView)
            // The root is not cast, so any root view type is accepted.
            return FragmentEyeToolsBinding(view, closeButton, eyesRecyclerView)
        }

        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
