/*
 * Binds the error view's root and its five parts, found by id below the root. inflate lends the
 * parent's layout params, attaches the view only when asked, then calls bind, which checks the ids
 * one at a time.
 */
package com.brirevio.design.digital.businessadsmaker.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import com.brirevio.design.digital.businessadsmaker.R

/**
 * Views of layout layout_error: the error view the lists show in place of their content, with
 * its retry button and the two messages (no connection, something went wrong).
 */
class LayoutErrorBinding private constructor(
    val root: ConstraintLayout,
    val errorRoot: View,
    val tvError: View,
    val retryButton: View,
    val clConnectionError: View,
    val tvSomeWentWrongError: View,
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): LayoutErrorBinding {
            val view = inflater.inflate(LayoutRes.layout_error, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /**
         * Binds the views of an inflated layout_error; a missing view throws with its resource name.
         */
        @JvmStatic
        fun bind(view: View): LayoutErrorBinding {
            // The ids are checked in this order and the first missing one throws, so the later
            // ones go unchecked. error_root comes from ResourceIds, the rest from R.id.
            val errorRoot = ViewBindings.findChildViewById<View>(view, ResourceIds.error_root) ?: throw missing(view, ResourceIds.error_root)
            val tvError = ViewBindings.findChildViewById<View>(view, R.id.tvError) ?: throw missing(view, R.id.tvError)
            val retryButton = ViewBindings.findChildViewById<View>(view, R.id.retryButton) ?: throw missing(view, R.id.retryButton)
            val clConnectionError = ViewBindings.findChildViewById<View>(view, R.id.clConnectionError) ?: throw missing(view, R.id.clConnectionError)
            val tvSomeWentWrongError = ViewBindings.findChildViewById<View>(view, R.id.tvSomeWentWrongError) ?: throw missing(view, R.id.tvSomeWentWrongError)
            // All parts are kept as plain View. Only the root is cast, to ConstraintLayout, which
            // throws ClassCastException if the layout's root is another type.
            return LayoutErrorBinding(view as ConstraintLayout, errorRoot, tvError, retryButton, clConnectionError, tvSomeWentWrongError)
        }

        /**
         * This builds the NullPointerException but does not throw it; each call site throws it
         * with the missing id's resource name.
         */
        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
