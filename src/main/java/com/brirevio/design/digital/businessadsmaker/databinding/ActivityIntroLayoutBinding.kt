/*
 * Wraps the intro screen's views: a ViewPager2 of slides, a TabLayout of dots, the title and
 * description texts, and three text buttons. inflate creates the layout without attaching and
 * passes it to bind. bind looks up each child by its R.id in declaration order and throws a
 * NullPointerException naming the first id it cannot find. Child ids come from the app's R class
 * while the layout id comes from LayoutRes, so both must describe the same activity_intro_layout.
 */
package com.brirevio.design.digital.businessadsmaker.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.resources2.LayoutRes
import com.brirevio.design.digital.businessadsmaker.R
import com.google.android.material.tabs.TabLayout

/**
 * Views of layout activity_intro_layout: the legacy intro (FirstIntroAct) with its slide pager,
 * dots, slide texts and the skip / next / start buttons.
 */
class ActivityIntroLayoutBinding private constructor(
    val root: View,
    val viewPager: ViewPager2,
    val tabLayout: TabLayout,
    val titleText: TextView,
    val descriptionText: TextView,
    val skipText: TextView,
    val nextText: TextView,
    val startText: TextView,
) {
    /**
     * Static factories are the only way in, because the constructor is private.
     */
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ActivityIntroLayoutBinding {
            val view = inflater.inflate(LayoutRes.activity_intro_layout, parent, false)
            // When attachToParent is true but parent is null, nothing is attached and no error is
            // raised.
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /**
         * Binds the views of an inflated activity_intro_layout; a missing view throws with its resource name.
         */
        @JvmStatic
        fun bind(view: View): ActivityIntroLayoutBinding {
            // Only the first absent view is reported, because each lookup throws before the next
            // one runs.
            val viewPager = ViewBindings.findChildViewById<ViewPager2>(view, R.id.viewPager) ?: throw missing(view, R.id.viewPager)
            val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, R.id.tabLayout) ?: throw missing(view, R.id.tabLayout)
            val titleText = ViewBindings.findChildViewById<TextView>(view, R.id.titleText) ?: throw missing(view, R.id.titleText)
            val descriptionText = ViewBindings.findChildViewById<TextView>(view, R.id.descriptionText) ?: throw missing(view, R.id.descriptionText)
            val skipText = ViewBindings.findChildViewById<TextView>(view, R.id.skipText) ?: throw missing(view, R.id.skipText)
            val nextText = ViewBindings.findChildViewById<TextView>(view, R.id.nextText) ?: throw missing(view, R.id.nextText)
            val startText = ViewBindings.findChildViewById<TextView>(view, R.id.startText) ?: throw missing(view, R.id.startText)
            // Arguments follow the constructor order; swapping two of the five TextViews would
            // compile and silently mislabel them.
            return ActivityIntroLayoutBinding(view, viewPager, tabLayout, titleText, descriptionText, skipText, nextText, startText)
        }

        /**
         * Returns the exception for the caller to throw, which keeps each lookup a single elvis
         * expression.
         */
        private fun missing(view: View, id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
