package com.brirevio.design.digital.businessadsmaker.databinding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Views of layout fragment_pager_two_full_apero: full-screen second onboarding page.
 */
class FragmentPagerTwoFullAperoBinding(
    val rootView: ConstraintLayout,
    val introImage: ImageView,
    val nextButton: TextView,
    val skipButton: TextView,
)
