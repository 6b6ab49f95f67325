/*
 * Wraps a native-ad row: a CardView root holding an AdNativeLargeView. inflate creates the row and
 * passes it to bind. bind finds the ad view by id, throws a NullPointerException naming it if
 * absent, and casts the root to CardView. cardNative and adView are aliases of root and
 * nativeAdView.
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
 * Views of layout ads_in_rcv_home: the native-ad row of the Images tab's category list (the card
 * and the large native ad view inside it).
 */
class AdsInRcvHomeBinding private constructor(
    @JvmField val root: CardView,
    @JvmField val nativeAdView: AdNativeLargeView,
) {
    /**
     * Both aliases are stored copies of the constructor references, so they never differ from root
     * and nativeAdView.
     */
    @JvmField val cardNative: CardView = root
    @JvmField val adView: AdNativeLargeView = nativeAdView

    companion object {
        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): AdsInRcvHomeBinding {
            // A non-null parent only supplies layout params here; attaching happens on the next
            // line when requested.
            val view = inflater.inflate(R.layout.ads_in_rcv_home, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /** Binds an inflated ads_in_rcv_home; a missing view throws with its resource name. */
        @JvmStatic
        fun bind(view: View): AdsInRcvHomeBinding {
            val ad = ViewBindings.findChildViewById<AdNativeLargeView>(view, R.id.nativeAdView)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.nativeAdView))
            // A root that is not a CardView fails this cast after the ad view has been found.
            return AdsInRcvHomeBinding(view as CardView, ad)
        }
    }
}
