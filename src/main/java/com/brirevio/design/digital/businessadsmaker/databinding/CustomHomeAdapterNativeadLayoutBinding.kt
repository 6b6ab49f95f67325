package com.brirevio.design.digital.businessadsmaker.databinding

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * Views of layout custom_home_adapter_nativead_layout: the small native ad card; its root is the NativeAdView.
 */
class CustomHomeAdapterNativeadLayoutBinding(
    val adAppIcon: ImageFilterView,
    val adAttribution: AppCompatTextView,
    val adBody: AppCompatTextView,
    val adCallToAction: AppCompatButton,
    val adHeadline: AppCompatTextView,
    val nativeAdView: NativeAdView,
    val nativeSmall: LinearLayout,
    val shimmer: ShimmerFrameLayout,
)
