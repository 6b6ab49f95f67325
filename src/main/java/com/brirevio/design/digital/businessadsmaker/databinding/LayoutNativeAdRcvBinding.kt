/*
 * Binds the native-ad grid cell once per inflated view. inflate lends the parent's layout params,
 * attaches the view only when asked and calls bind, which finds the ad view and the shimmer below
 * the root card. adGrid and adNativeGrid both return nativeAdView, so all three names reach one
 * object. nativeAdView is also exposed as a Java field.
 */
package com.brirevio.design.digital.businessadsmaker.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBindings
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import com.brirevio.design.digital.businessadsmaker.ads.natives.AdNativeGrid
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.card.MaterialCardView

/**
 * Views of layout layout_native_ad_rcv: the native-ad cell of the template grids (ImageGridAdapter,
 * MoreCategoryAdapter). The root MaterialCardView holds the grid ad view (AdNativeGrid, id
 * nativeAdView) and its loading shimmer (ShimmerFrameLayout, id shimmer_layout).
 */
class LayoutNativeAdRcvBinding private constructor(
    val root: MaterialCardView,
    @JvmField val nativeAdView: AdNativeGrid,
    val shimmer: ShimmerFrameLayout,
) {
    /** The grid ad view under the names the adapters use. */
    val adGrid: AdNativeGrid get() = nativeAdView
    val adNativeGrid: AdNativeGrid get() = nativeAdView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): LayoutNativeAdRcvBinding {
            // attachToRoot stays false, so a RecyclerView cell is left for the RecyclerView to
            // add.
            val view = inflater.inflate(LayoutRes.layout_native_ad_rcv, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /** Binds the views of an inflated layout_native_ad_rcv; a missing view throws with its resource name. */
        @JvmStatic
        fun bind(view: View): LayoutNativeAdRcvBinding {
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The root must be a MaterialCardView, or the cast throws ClassCastException.
            // nativeAdView and shimmer_layout fill the other two slots in order.
            return LayoutNativeAdRcvBinding(view as MaterialCardView, find(ResourceIds.nativeAdView), find(ResourceIds.shimmer_layout))
        }
    }
}
