package com.brirevio.design.digital.businessadsmaker.databinding

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.views.TwoColorView

/**
 * Views of layout two_color_holder (one QR colour-scheme row): the two-colour swatch, the check
 * mark of the selected row and the plain icon of the "none" row. app.adapter.MultiTypeAdapter
 * looks the views up and builds it.
 */
class TwoColorHolderBinding(
    val root: ConstraintLayout,
    val twoColor: TwoColorView,
    val selectionIndicator: ImageView,
    val icon: ImageView,
)
