/*
 * Wraps a native-ad card used in a list: the CardView root and the AdNativeLargeView inside it.
 * bind requires the ad view, throws a NullPointerException naming it if it is absent, and casts
 * the root to CardView. cardnativeid and thumb1 are further names for the root card, so all three
 * fields refer to one view.
 */
package com.brirevio.design.digital.businessadsmaker.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBindings
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.ads.natives.AdNativeLargeView

/**
 * Views of layout ads_in_rcv: the native-ad card of the Video tab's category list (the card and
 * the large native ad view inside it).
 */
class AdsInRcvBinding private constructor(
    @JvmField val root: CardView,
    @JvmField val nativeAdView: AdNativeLargeView,
) {
    /**
     * Stored at construction from root, so it is the same card object, not a fresh lookup.
     */
    @JvmField val cardnativeid: CardView = root

    /** The card under the name the home adapter's bind toggles. */
    @JvmField val thumb1: CardView = root

    /**
     * The constructor is private; these static factories are the only entry points.
     */
    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): AdsInRcvBinding {
            // With attachToRoot false, the parent only supplies layout params; attaching is left
            // to the next line.
            val view = inflater.inflate(R.layout.ads_in_rcv, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /** The card as the video list inflates it, inside its parent but not attached. */
        @JvmStatic
        fun inflateNativeCard(inflater: LayoutInflater, parent: ViewGroup?): AdsInRcvBinding = inflate(inflater, parent, false)

        /** Binds an inflated ads_in_rcv; a missing view throws with its resource name. */
        @JvmStatic
        fun bind(view: View): AdsInRcvBinding {
            // The ad view is the only child required; the card itself is the root.
            val ad = ViewBindings.findChildViewById<AdNativeLargeView>(view, R.id.nativeAdView)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.nativeAdView))
            // A root of any class other than CardView fails this cast after the ad view has been
            // found.
            return AdsInRcvBinding(view as CardView, ad)
        }
    }
}
