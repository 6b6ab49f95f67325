/*
 * Binds the category list that is included in the home tabs, starting from its root view, and
 * stores each found view as a Java field. Several role names are extra fields assigned once at
 * construction to the same objects. So frame and container are one FrameLayout, and view is the
 * list itself.
 */
package com.brirevio.design.digital.businessadsmaker.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.brirevio.design.digital.businessadsmaker.R

/**
 * Views of the category list included as include7 in the home tabs (fragment_category,
 * fragment_videocategory): the category rows, the empty state, the loader and the frame the
 * offline view is placed in.
 */
class IncludeCategoryListBinding private constructor(
    @JvmField val rootView: View,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val emptyImage: ImageView,
    @JvmField val emptyText: TextView,
    @JvmField val progressBar: ProgressBar,
    @JvmField val adContainer: FrameLayout,
) {
    /**
     * This is the Kotlin-side name for rootView, the view passed to bind.
     */
    val root: View get() = rootView

    /** The list itself, as the home tab switch reads it to refresh the rows. */
    @JvmField val view: RecyclerView = recyclerView

    /** The offline frame and the loader, as the Video tab's handler reads them. */
    @JvmField val frame: FrameLayout = adContainer
    @JvmField val progress: ProgressBar = progressBar
    @JvmField val container: FrameLayout = adContainer

    /**
     * Only bind is offered; callers pass the root of the include, which is already inflated.
     */
    companion object {
        /** Binds the included list; a missing view throws with its resource name. */
        @JvmStatic
        fun bind(view: View): IncludeCategoryListBinding {
            // The search looks only below the included root and throws NullPointerException with
            // the id's resource name when a view is absent.
            fun <T : View> req(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The root is kept as a plain View, so unlike the screen bindings no cast can fail
            // here.
            return IncludeCategoryListBinding(
                view,
                req(R.id.recyclerView),
                req(R.id.emptyImage),
                req(R.id.emptyText),
                req(R.id.progressBar),
                req(R.id.adContainer),
            )
        }
    }
}
