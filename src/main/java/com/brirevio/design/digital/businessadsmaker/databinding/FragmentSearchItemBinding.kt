/*
 * Holds one result cell's views, bound once per inflated cell so the adapter does not search the
 * tree again on each rebind. inflate lends the parent's layout params, attaches the view only when
 * asked, then defers to bind. bind maps each layout id onto a role-named constructor property, and
 * the getters add further names for the root, the thumbnail and the card.
 */
package com.brirevio.design.digital.businessadsmaker.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import com.brirevio.design.digital.businessadsmaker.ads.natives.AdNativeLargeView

/**
 * Views of layout fragment_search_item (one card of the search result grids, SearchAdapter): the
 * root ConstraintLayout holding the result card (CardView cardView2, ratio-constrained) with its
 * thumbnail (ivSubCategoryImage), video badge (iv_video_icon) and premium badge (iv_permium), and
 * the native ad slot (ConstraintLayout frameLayoutads holding the AdNativeLargeView nativeAdFeature)
 * shown instead of the card for "A:D" rows.
 */
class FragmentSearchItemBinding private constructor(
    val root: ConstraintLayout,
    val cardView: CardView,
    val thumbnail: ImageView,
    val videoIcon: ImageView,
    val premiumIcon: ImageView,
    val adContainer: ConstraintLayout,
    val nativeAdFeature: AdNativeLargeView,
) {
    /** The root, which the card's ratio constraint is applied to. */
    val constraintLayout: ConstraintLayout get() = root

    /** The thumbnail under the name the image load listener uses. */
    val imageView: ImageView get() = thumbnail

    /** The result card under its short name. */
    val card: CardView get() = cardView

    companion object {
        /**
         * These are static entry points for Java callers; the overloads make parent and
         * attachToParent optional, defaulting to null and false.
         */
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): FragmentSearchItemBinding {
            // attachToRoot is false, so passing the parent only supplies layout params. An
            // adapter's cell must be left for the RecyclerView to add, so callers keep
            // attachToParent false there.
            val view = inflater.inflate(LayoutRes.fragment_search_item, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /** Binds the views of an inflated fragment_search_item; a missing view throws with its resource name. */
        @JvmStatic
        fun bind(view: View): FragmentSearchItemBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // Layout ids map to roles by position: cardView2 to cardView, ivSubCategoryImage to
            // thumbnail, iv_video_icon to videoIcon, iv_permium to premiumIcon, and frameLayoutads
            // to adContainer.
            return FragmentSearchItemBinding(
                view as ConstraintLayout,
                find(ResourceIds.cardView2),
                find(ResourceIds.ivSubCategoryImage),
                find(ResourceIds.iv_video_icon),
                find(ResourceIds.iv_permium),
                find(ResourceIds.frameLayoutads),
                find(ResourceIds.nativeAdFeature),
            )
        }
    }
}
