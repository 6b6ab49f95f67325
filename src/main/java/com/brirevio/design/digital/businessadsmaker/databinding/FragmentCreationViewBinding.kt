/*
 * Binds the My Creations list screen: the grid, the empty-state image and text, and the spinner.
 * inflate takes no defaults, inflates detached and attaches only on request. bind casts the root
 * to ConstraintLayout and then requires all four children by id.
 */
package com.brirevio.design.digital.businessadsmaker.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.brirevio.design.digital.businessadsmaker.R

/**
 * Views of layout fragment_creation_view (CreationViewFragment, the list of My Creations): the
 * grid, the empty state (image and text) and the loading spinner.
 */
class FragmentCreationViewBinding private constructor(
    @JvmField val root: ConstraintLayout,
    @JvmField val recyclerView: RecyclerView,
    @JvmField val emptyImage: ImageView,
    @JvmField val emptyText: TextView,
    @JvmField val progressBar: ProgressBar,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentCreationViewBinding {
            // The layout is inflated with false and added afterwards, so the returned view is the
            // layout root whether or not it is attached.
            val view = inflater.inflate(R.layout.fragment_creation_view, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(view: View): FragmentCreationViewBinding {
            // A missing id throws with its resource name; a view of the wrong class throws
            // ClassCastException when it is passed to the constructor.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The root cast is evaluated before any lookup, so a non-ConstraintLayout root fails
            // first.
            return FragmentCreationViewBinding(
                view as ConstraintLayout,
                find(R.id.creationRecyclerView), find(R.id.creationEmptyImage), find(R.id.creationEmptyText), find(R.id.creationProgressBar),
            )
        }
    }
}
