package com.brirevio.design.digital.businessadsmaker.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView

/**
 * Views of layout fragment_gradient_tool (the QR gradient sheet), built by GradientToolFragment.
 */
class FragmentGradientToolBinding(
    val root: FrameLayout,
    val closeButton: ImageButton,
    val gradientColorRecyclerView: RecyclerView,
    val greyline: View,
)
