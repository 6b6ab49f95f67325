package com.brirevio.design.digital.businessadsmaker.databinding

import android.view.View
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * Views of layout fragment_logo_tool (the QR centre-logo sheet), built by LogoToolFragment.
 */
class FragmentLogoToolBinding(
    val root: ConstraintLayout,
    val closeButton: ImageButton,
    val greyline: View,
    val logoSelectionRecyclerView: RecyclerView,
)
