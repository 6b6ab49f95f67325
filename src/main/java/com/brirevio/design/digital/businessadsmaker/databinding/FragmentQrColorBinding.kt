package com.brirevio.design.digital.businessadsmaker.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.recyclerview.widget.RecyclerView

/**
 * Views of layout fragment_qr_color (the QR colour sheet), built by QrColorFragment.
 */
class FragmentQrColorBinding(
    val root: FrameLayout,
    val closeButton: ImageButton,
    val greyline: View,
    val qrColorRecyclerView: RecyclerView,
)
