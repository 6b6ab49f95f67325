package com.brirevio.design.digital.businessadsmaker.databinding

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Views of layout dialog_custom_lock_layout: the lock dialog offering PRO or a rewarded ad.
 */
class DialogCustomLockLayoutBinding(
    val root: ConstraintLayout,
    val btnNagative: ConstraintLayout,
    val btnPositive: ConstraintLayout,
    val ivClose: ImageView,
    val ivDialogLogo: ImageView,
    val txtAdsDis: TextView,
    val txtAdsTitle: TextView,
    val txtProDis: TextView,
    val txtProTitle: TextView,
    val txtTitle: TextView,
)
