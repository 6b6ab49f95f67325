package com.brirevio.design.digital.businessadsmaker.databinding

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * Views of layout fragment_pager_three_apero: last onboarding page, which shows the start button.
 */
class FragmentPagerThreeAperoBinding(
    val rootView: ConstraintLayout,
    val cardLayout: ConstraintLayout,
    val frameAd: FrameLayout,
    val introImage: ImageView,
    val letStartButton: TextView,
    val nextButton: TextView,
    val shimmerLayout: ShimmerFrameLayout,
    val skipButton: TextView,
) {
    /** The native ad card of the page (looked up from the root; the layout holds it). */
    val cardnativeid: ConstraintLayout
        get() = rootView.findViewById(com.brirevio.design.digital.businessadsmaker.R.id.cardnativeid)
}
