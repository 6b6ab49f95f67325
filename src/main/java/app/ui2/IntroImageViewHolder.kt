/*
 * imageid casts the pair's second view to ImageView on each read, so a pair holding any other view
 * there throws ClassCastException.
 */
package app.ui2

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.core.TaggedDispatcher

/**
 * Page of the intro pager (CategoryAdapter kind 1); [binding] pairs the page root (first) with its
 * image (second) and is set right after construction.
 */
class IntroImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    /**
     * Read before assignment, it throws UninitializedPropertyAccessException.
     */
    lateinit var binding: TaggedDispatcher
}

/** The intro page's image, the second view of the pair an intro row keeps. */
internal val TaggedDispatcher.imageid: ImageView
    get() = second as ImageView
