/*
 * Holds the message dialog's four views as lateinit fields with no lookup of its own; reading one
 * before it is assigned throws UninitializedPropertyAccessException.
 */
package com.brirevio.design.digital.businessadsmaker.databinding

import android.widget.ImageView
import android.widget.TextView

/**
 * Views of layout dialog_custom_layout, the two-button message dialog, that the dialog sets up
 * after checking the layout.
 */
class DialogCustomLayoutBinding {
    lateinit var btnNagative: TextView
    lateinit var btnPositive: TextView
    lateinit var ivClose: ImageView
    lateinit var ivDialogLogo: ImageView
}
