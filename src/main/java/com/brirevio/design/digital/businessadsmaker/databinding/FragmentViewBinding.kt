package com.brirevio.design.digital.businessadsmaker.databinding

import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.brirevio.design.digital.businessadsmaker.universalVideoView.UniversalMediaControllerOld
import com.brirevio.design.digital.businessadsmaker.universalVideoView.UniversalVideoViewOld

/**
 * Views of layout fragment_view: the preview of a saved image or video; container is the root, which the ratio constraints are applied to.
 */
class FragmentViewBinding(
    val root: ConstraintLayout,
    val container: ConstraintLayout,
    val cardView: CardView,
    val imageView: ImageView,
    val mediaController: UniversalMediaControllerOld,
    val videoView: UniversalVideoViewOld,
)
