/*
 * Binds the contact input screen. inflate always inflates the layout detached, adds it to parent
 * itself only when attachToParent is true, and then hands it to bind, which finds the five
 * children by id. Both parameters have defaults, so inflate(inflater) alone gives an unattached
 * binding.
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
 * Views of layout fragment_add_contact (QR input: contact): back, done, the name and phone fields and the header.
 */
class FragmentAddContactBinding private constructor(
    val root: View,
    val backButton: ImageButton,
    val doneButton: ImageButton,
    val nameInput: EditText,
    val phoneInput: EditText,
    val headerLayout: ConstraintLayout,
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentAddContactBinding {
            // Inflating with false and calling addView afterwards means a null parent with
            // attachToParent true leaves the view unattached instead of failing.
            val view = inflater.inflate(LayoutRes.fragment_add_contact, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /** Binds the views of an inflated fragment_add_contact; a missing view throws with its resource name. */
        @JvmStatic
        fun bind(view: View): FragmentAddContactBinding {
            // The type argument comes from the constructor parameter that each call fills, so a
            // view of another class fails with ClassCastException at the constructor call, not
            // with this NullPointerException.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // Arguments are evaluated left to right, so when several ids are missing the exception
            // names the first one in this order.
            return FragmentAddContactBinding(view, find(ResourceIds.btnActionBack), find(ResourceIds.btnActionDone), find(ResourceIds.editTextName), find(ResourceIds.editTextPhoneNumber), find(ResourceIds.headerConstraint))
        }
    }
}
