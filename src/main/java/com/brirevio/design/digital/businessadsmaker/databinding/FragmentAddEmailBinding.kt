/*
 * Binds the e-mail input screen. inflate inflates the layout detached, attaches it only on
 * request, and passes it to bind, where a local helper finds each child by id. The helper throws
 * with the resource name of the first id it cannot find.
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
 * Views of layout fragment_add_email (QR input: e-mail address): back (addButton), done (sendButton), the address field (messageInput) and the header (inputContainer).
 */
class FragmentAddEmailBinding private constructor(
    val root: View,
    val addButton: ImageButton,
    val sendButton: ImageButton,
    val messageInput: EditText,
    val inputContainer: ConstraintLayout,
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentAddEmailBinding {
            // The layout is inflated detached; with a null parent, attachToParent true does
            // nothing.
            val view = inflater.inflate(LayoutRes.fragment_add_email, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /** Binds the views of an inflated fragment_add_email; a missing view throws with its resource name. */
        @JvmStatic
        fun bind(view: View): FragmentAddEmailBinding {
            // The generic return is unchecked inside the helper, so a view of the wrong class
            // surfaces as ClassCastException when the constructor receives it.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // addButton and sendButton are both ImageButton, so swapping these two arguments still
            // compiles and silently exchanges the back and done buttons.
            return FragmentAddEmailBinding(view, find(ResourceIds.btnActionBack), find(ResourceIds.btnActionDone), find(ResourceIds.editTextEmail), find(ResourceIds.headerConstraint))
        }
    }
}
