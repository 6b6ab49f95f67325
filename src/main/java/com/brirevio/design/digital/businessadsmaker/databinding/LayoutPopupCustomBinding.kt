/*
 * Holds the custom canvas size popup's views, passed in already found, under two sets of role
 * names. The watcher's firstInput and secondInput and the click handler's widthInput and
 * heightInput point at the same two fields.
 */
package com.brirevio.design.digital.businessadsmaker.databinding

import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Views of layout_popup_custom, the custom canvas size popup.
 */
class LayoutPopupCustomBinding(
    val root: ConstraintLayout,
    val btnCreate: ConstraintLayout,
    val editTextHeight: EditText,
    val editTextWidth: EditText,
    val proCreate: ImageView,
    val txtCreate: TextView
) {
    /** The size fields and the create button under the names the input watcher uses. */
    val firstInput: EditText get() = editTextWidth
    /**
     * firstInput is the width field and secondInput is the height field, matching widthInput and
     * heightInput.
     */
    val secondInput: EditText get() = editTextHeight
    val container: ConstraintLayout get() = btnCreate
    val label: TextView get() = txtCreate
    /** The size fields under the names the create button's click handler uses. */
    val widthInput: EditText get() = editTextWidth
    val heightInput: EditText get() = editTextHeight
}
