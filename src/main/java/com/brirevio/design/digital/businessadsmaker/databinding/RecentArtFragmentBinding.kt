/*
 * Binds the views of the recent-art screen once, below a ConstraintLayout root, for both screens
 * that share this layout. inflate lends the parent's layout params, attaches the view only when
 * asked and calls bind. bind fills the constructor by position. The two getters give the screen
 * its own names for the grid and the empty-state group, without any further lookup.
 */
package com.brirevio.design.digital.businessadsmaker.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import com.airbnb.lottie.LottieAnimationView

/**
 * Views of layout recent_art_fragment, the recent graphics and recent cut-outs screens: a toolbar
 * (toolbar, back ivBack, title icon imageView, title tv_title, premium icon ivPremium and its
 * animation animationView), the grid recentArtList, the empty-state group, the loading bar
 * progressBar13 and the add button addfab.
 */
class RecentArtFragmentBinding private constructor(
    val root: ConstraintLayout,
    val toolbar: View,
    val backButton: ImageView,
    val titleIcon: ImageView,
    val titleText: TextView,
    val iconButton: ImageView,
    val animationView: LottieAnimationView,
    val actionButton: View,
    val recentArtList: RecyclerView,
    val group: Group,
    val progressBar13: ProgressBar,
) {
    /** The grid and the empty-state group under the names the recent-art screen uses. */
    val recyclerView: RecyclerView
        get() = recentArtList
    /**
     * This is a ConstraintLayout Group, so changing its visibility shows or hides every view it
     * references at once.
     */
    val emptyGroup: Group
        get() = group

    companion object {
        /**
         * These are static and overloaded for Java callers; parent and attachToParent default to
         * null and false.
         */
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): RecentArtFragmentBinding {
            val view = inflater.inflate(LayoutRes.recent_art_fragment, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /** Binds the views of an inflated recent_art_fragment; a missing view throws with its name. */
        @JvmStatic
        fun bind(view: View): RecentArtFragmentBinding {
            // This throws with the resource name on the first absent id, and with a
            // ClassCastException if a view's class does not match its slot.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The ids map by position: ivBack is backButton, imageView is titleIcon, tv_title is
            // titleText, ivPremium is iconButton and addfab is actionButton.
            return RecentArtFragmentBinding(
                view as ConstraintLayout, find(ResourceIds.toolbar), find(ResourceIds.ivBack),
                find(ResourceIds.imageView), find(ResourceIds.tv_title), find(ResourceIds.ivPremium),
                find(ResourceIds.animationView), find(ResourceIds.addfab), find(ResourceIds.recentArtList),
                find(ResourceIds.group), find(ResourceIds.progressBar13)
            )
        }
    }
}
