/*
 * Binds the plain-text QR input screen. inflate always inflates detached, attaches only when asked
 * and delegates to bind. bind checks each of four ids in turn and throws a NullPointerException
 * naming the first one that is absent, so a binding exists only when every view was found.
 */
package com.brirevio.design.digital.businessadsmaker.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.viewbinding.ViewBindings
import app.resources2.LayoutRes
import app.resources2.ResourceIds

/**
 * Views of layout fragment_add_text: the QR text entry screen.
 */
class FragmentAddTextBinding private constructor(
    val root: View,
    val btnActionBack: View,
    val btnActionDone: View,
    val editTextText: EditText,
    val headerConstraint: View,
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentAddTextBinding {
            // Detached inflate; a null parent makes attachToParent a no-op.
            val view = inflater.inflate(LayoutRes.fragment_add_text, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /**
         * Binds the views of an inflated fragment_add_text; a missing view throws with its resource name.
         */
        @JvmStatic
        fun bind(view: View): FragmentAddTextBinding {
            // Back, done and header are bound as plain View, so any widget class under those ids
            // is accepted; only editTextText must be an EditText.
            val btnActionBack = ViewBindings.findChildViewById<View>(view, ResourceIds.btnActionBack) ?: throw missing(view, ResourceIds.btnActionBack)
            val btnActionDone = ViewBindings.findChildViewById<View>(view, ResourceIds.btnActionDone) ?: throw missing(view, ResourceIds.btnActionDone)
            val editTextText = ViewBindings.findChildViewById<EditText>(view, ResourceIds.editTextText) ?: throw missing(view, ResourceIds.editTextText)
            val headerConstraint = ViewBindings.findChildViewById<View>(view, ResourceIds.headerConstraint) ?: throw missing(view, ResourceIds.headerConstraint)
            // The four lookups run in this fixed order, so the exception names the earliest
            // missing id.
            return FragmentAddTextBinding(view, btnActionBack, btnActionDone, editTextText, headerConstraint)
        }

        /**
         * The resource name is resolved only after a lookup has failed, so a successful bind never
         * calls getResourceName.
         */
        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
