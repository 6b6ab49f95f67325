/*
 * Builds the views of one color_holder row. inflate always inflates the layout detached from
 * parent and passes it to bind. bind looks up the option image and the check mark by id and then
 * casts the root to ConstraintLayout, so a row is never attached through this binding.
 */
package com.brirevio.design.digital.businessadsmaker.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import views.ViewFinder

/**
 * View binding of layout color_holder as the QR option rows use it (app.adapter.MultiTypeAdapter,
 * gradient and logo rows): the option image and the check mark of the selected row.
 */
class ColorHolderBinding(
    val root: ConstraintLayout,
    val image: ImageView,
    val selectionIndicator: ImageView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): ColorHolderBinding =
            bind(inflater.inflate(LayoutRes.color_holder, parent, false))

        /** A missing view throws with its resource name. */
        @JvmStatic
        fun bind(view: View): ColorHolderBinding {
            // Both lookups run before the root cast, so a layout that lacks an id fails with that
            // id's name and not with a ClassCastException.
            val image = ViewFinder.findChildViewById<ImageView>(view, ResourceIds.colorHoldingImageView)
                ?: throw missing(view, ResourceIds.colorHoldingImageView)
            val selectionIndicator = ViewFinder.findChildViewById<ImageView>(view, ResourceIds.colorSelectionIndicator)
                ?: throw missing(view, ResourceIds.colorSelectionIndicator)
            // The cast assumes the layout root is a ConstraintLayout; any other root type throws
            // ClassCastException here.
            return ColorHolderBinding(view as ConstraintLayout, image, selectionIndicator)
        }

        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
