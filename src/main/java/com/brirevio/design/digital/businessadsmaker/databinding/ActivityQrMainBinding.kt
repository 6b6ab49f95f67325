package com.brirevio.design.digital.businessadsmaker.databinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView

/**
 * Views of layout activity_qr_main, built by MainQrActivity: the root and the nav host
 * (nav_host_fragment_container) of qr_nav_graph.
 */
class ActivityQrMainBinding(
    val root: ConstraintLayout,
    val navHostFragmentContainer: FragmentContainerView,
)
