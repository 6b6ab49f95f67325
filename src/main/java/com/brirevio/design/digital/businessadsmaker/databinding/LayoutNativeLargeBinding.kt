package com.brirevio.design.digital.businessadsmaker.databinding

import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * Views of layout layout_native_large: the large native ad card (icon, attribution, body, call to action, headline, media, container, the NativeAdView root and the shimmer placeholder, in that order).
 */
class LayoutNativeLargeBinding(
    val first: ImageFilterView,
    val second: AppCompatTextView,
    val third: TextView,
    val fourth: TextView,
    val fifth: TextView,
    val sixth: MediaView,
    val seventh: RelativeLayout,
    val adView: NativeAdView,
    val shimmer: ShimmerFrameLayout,
)
