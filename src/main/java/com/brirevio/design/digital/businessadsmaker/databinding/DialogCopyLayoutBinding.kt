package com.brirevio.design.digital.businessadsmaker.databinding

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

/**
 * Views of layout dialog_copy_layout, the copyright dialog, that the dialog sets up after checking
 * the layout.
 */
class DialogCopyLayoutBinding {
    lateinit var btnNagative: TextView
    lateinit var btnPositive: TextView
    lateinit var flAdplaceholder: FrameLayout
    lateinit var ivClose: ImageView
}
