package com.brirevio.design.digital.businessadsmaker.databinding

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Views of layout eye_holder_layout (one QR eye-style row): the eye image and the check mark shown
 * on the selected row. app.adapter.EyeAdapter looks the views up and builds it.
 */
class EyeHolderLayoutBinding(
    val root: ConstraintLayout,
    val eyeImage: ImageView,
    val selectionIndicator: ImageView,
)
