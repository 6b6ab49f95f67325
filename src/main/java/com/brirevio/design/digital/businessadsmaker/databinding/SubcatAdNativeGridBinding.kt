package com.brirevio.design.digital.businessadsmaker.databinding

import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * Views of layout subcat_ad_native_grid: the grid native ad card (container, icon, attribution, body, call to action, headline, media, the NativeAdView root and the shimmer placeholder, in that order).
 */
class SubcatAdNativeGridBinding(
    val first: ConstraintLayout,
    val second: ImageFilterView,
    val third: AppCompatTextView,
    val fourth: TextView,
    val fifth: AppCompatButton,
    val sixth: TextView,
    val seventh: MediaView,
    val adView: NativeAdView,
    val shimmer: ShimmerFrameLayout,
)
