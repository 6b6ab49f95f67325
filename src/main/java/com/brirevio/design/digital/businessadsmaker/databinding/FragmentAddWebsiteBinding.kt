/*
 * Binds the website QR input screen. The layout has the same four base ids as the text screen plus
 * four chip TextViews. inflate inflates detached, attaches only when asked and hands off to bind.
 * bind requires all eight views and throws with the resource name of the first one it cannot find.
 */
package com.brirevio.design.digital.businessadsmaker.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import app.resources2.LayoutRes
import app.resources2.ResourceIds

/**
 * Views of layout fragment_add_website: the QR website entry screen with its URL-part chips.
 */
class FragmentAddWebsiteBinding private constructor(
    val root: View,
    val btnActionBack: View,
    val btnActionDone: View,
    val editTextText: EditText,
    val headerConstraint: View,
    val textViewHttp: TextView,
    val textViewHttps: TextView,
    val textViewWww: TextView,
    val textViewCom: TextView,
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentAddWebsiteBinding {
            // Detached inflate followed by an optional addView; with a null parent nothing is
            // attached.
            val view = inflater.inflate(LayoutRes.fragment_add_website, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /**
         * Binds the views of an inflated fragment_add_website; a missing view throws with its resource name.
         */
        @JvmStatic
        fun bind(view: View): FragmentAddWebsiteBinding {
            // The base views are typed loosely as View, except the EditText, so their widget
            // classes can change without touching this binding.
            val btnActionBack = ViewBindings.findChildViewById<View>(view, ResourceIds.btnActionBack) ?: throw missing(view, ResourceIds.btnActionBack)
            val btnActionDone = ViewBindings.findChildViewById<View>(view, ResourceIds.btnActionDone) ?: throw missing(view, ResourceIds.btnActionDone)
            val editTextText = ViewBindings.findChildViewById<EditText>(view, ResourceIds.editTextText) ?: throw missing(view, ResourceIds.editTextText)
            val headerConstraint = ViewBindings.findChildViewById<View>(view, ResourceIds.headerConstraint) ?: throw missing(view, ResourceIds.headerConstraint)
            // The four chips are required as well: a layout that shares the text screen's base ids
            // but lacks any chip throws here.
            val textViewHttp = ViewBindings.findChildViewById<TextView>(view, ResourceIds.textViewHttp) ?: throw missing(view, ResourceIds.textViewHttp)
            val textViewHttps = ViewBindings.findChildViewById<TextView>(view, ResourceIds.textViewHttps) ?: throw missing(view, ResourceIds.textViewHttps)
            val textViewWww = ViewBindings.findChildViewById<TextView>(view, ResourceIds.textViewWww) ?: throw missing(view, ResourceIds.textViewWww)
            val textViewCom = ViewBindings.findChildViewById<TextView>(view, ResourceIds.textViewCom) ?: throw missing(view, ResourceIds.textViewCom)
            // textViewHttp, textViewHttps, textViewWww and textViewCom all share the type
            // TextView, so reordering them compiles but wires each chip to the wrong property.
            return FragmentAddWebsiteBinding(view, btnActionBack, btnActionDone, editTextText, headerConstraint, textViewHttp, textViewHttps, textViewWww, textViewCom)
        }

        /**
         * Shared by all eight lookups; getResourceName runs only on failure.
         */
        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
