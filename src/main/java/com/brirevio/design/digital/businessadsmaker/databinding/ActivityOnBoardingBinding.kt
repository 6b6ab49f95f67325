/*
 * Wraps the onboarding screen's single support-library ViewPager, not ViewPager2. inflate creates
 * the layout unattached, adds it to the parent only on request, and passes the root to bind. bind
 * throws a NullPointerException naming viewPager if that child is not found.
 */
package com.brirevio.design.digital.businessadsmaker.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import app.resources2.LayoutRes
import app.resources2.ResourceIds

/**
 * Views of layout activity_on_boarding: the onboarding pager screen.
 */
class ActivityOnBoardingBinding private constructor(
    val root: View,
    val viewPager: ViewPager,
) {
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityOnBoardingBinding {
            val view = inflater.inflate(LayoutRes.activity_on_boarding, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /**
         * Binds the views of an inflated activity_on_boarding; a missing view throws with its resource name.
         */
        @JvmStatic
        fun bind(view: View): ActivityOnBoardingBinding {
            // findChildViewById searches the root's descendants but not the root itself, so a
            // layout whose root is the pager would throw here.
            val viewPager = ViewBindings.findChildViewById<ViewPager>(view, ResourceIds.viewPager) ?: throw missing(view, ResourceIds.viewPager)
            return ActivityOnBoardingBinding(view, viewPager)
        }

        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
