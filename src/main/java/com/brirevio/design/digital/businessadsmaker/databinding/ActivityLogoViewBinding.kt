/*
 * Exposes the logo-list screen's back button, list, two progress bars and an optional banner
 * frame. bind resolves every required child through a local find helper that throws a
 * NullPointerException naming a missing id. frameAdsLayouts is resolved without that helper, so
 * the field is null when the layout has no such view. The field bottomProgressBar is filled from
 * the progressPaging id, so the two names differ.
 */
package com.brirevio.design.digital.businessadsmaker.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.resources2.LayoutRes
import app.resources2.ResourceIds

/**
 * Views of layout activity_logo_view (the generated logos): back (backbtn), the logo list
 * (recyclerView), the first-page spinner (progressBar), the next-page spinner (progressPaging)
 * and the banner frame (frameAdsLayouts, optional).
 */
class ActivityLogoViewBinding private constructor(
    val root: View,
    val backbtn: ImageView,
    val recyclerView: RecyclerView,
    val progressBar: ProgressBar,
    val bottomProgressBar: ProgressBar,
    val frameAdsLayouts: FrameLayout?,
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityLogoViewBinding {
            val view = inflater.inflate(LayoutRes.activity_logo_view, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /** Binds the views of an inflated activity_logo_view; a missing view throws with its resource name. */
        @JvmStatic
        fun bind(view: View): ActivityLogoViewBinding {
            // Generic in T, so the constructor parameter each call feeds decides the expected view
            // class.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // frameAdsLayouts calls findChildViewById directly and yields null instead of
            // throwing, so every use of it needs a null check.
            return ActivityLogoViewBinding(
                view,
                find(ResourceIds.backbtn),
                find(ResourceIds.recyclerView),
                find(ResourceIds.progressBar),
                find(ResourceIds.progressPaging),
                ViewBindings.findChildViewById(view, ResourceIds.frameAdsLayouts),
            )
        }
    }
}
