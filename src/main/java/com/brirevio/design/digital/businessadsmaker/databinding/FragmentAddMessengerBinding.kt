/*
 * Binds the message input screen in the same way as the other input screens: a detached inflate,
 * an optional addView, then bind, which resolves four children by id and throws with the name of
 * the first one that is missing.
 */
package com.brirevio.design.digital.businessadsmaker.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.resources2.LayoutRes
import app.resources2.ResourceIds

/**
 * Views of layout fragment_add_messenger (QR input: message): back (addButton), done (sendButton), the message field (titleInput) and the header (inputContainer).
 */
class FragmentAddMessengerBinding private constructor(
    val root: View,
    val addButton: ImageButton,
    val sendButton: ImageButton,
    val titleInput: EditText,
    val inputContainer: ConstraintLayout,
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentAddMessengerBinding {
            // Inflating with attachToParent false and adding the view afterwards keeps the
            // returned view the inflated root rather than the parent.
            val view = inflater.inflate(LayoutRes.fragment_add_messenger, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /** Binds the views of an inflated fragment_add_messenger; a missing view throws with its resource name. */
        @JvmStatic
        fun bind(view: View): FragmentAddMessengerBinding {
            // The type argument is inferred from the constructor slot, so a view of the wrong
            // class fails with ClassCastException when it is passed, not here.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // editTextMessage feeds titleInput; addButton and sendButton share a type, so swapping
            // them compiles but exchanges back and done.
            return FragmentAddMessengerBinding(view, find(ResourceIds.btnActionBack), find(ResourceIds.btnActionDone), find(ResourceIds.editTextMessage), find(ResourceIds.headerConstraint))
        }
    }
}
