package com.brirevio.design.digital.businessadsmaker.databinding

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * Views of layout fragment_pager_one_apero: first onboarding page.
 */
class FragmentPagerOneAperoBinding(
    val rootView: ConstraintLayout,
    val cardLayout: ConstraintLayout,
    val frameAd: FrameLayout,
    val introImage: ImageView,
    val nextButton: TextView,
    val shimmerLayout: ShimmerFrameLayout,
    val skipButton: TextView,
) {
    /** The native ad card, under its view id. */
    val cardnativeid: ConstraintLayout
        get() = cardLayout
}
