/*
 * Holds the QR generate screen's views as constructor values, adding saveButton as a second name
 * for the done button.
 */
package com.brirevio.design.digital.businessadsmaker.databinding

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Views of layout fragment_generate (the QR generate screen), built by GenerateFragment;
 * [qrImage] is the view with id mainQRImageView that shows the drawn code; the save dialog's
 * listener (AppDao) reads the done button as saveButton.
 */
class FragmentGenerateBinding(
    val root: ConstraintLayout,
    val btnActionBack: ImageButton,
    val btnActionDone: ImageButton,
    val headerConstraint: ConstraintLayout,
    val qrImage: ImageView,
    val viewShadowBottom: View,
    val viewShadowTop: View,
) {
    /**
     * A getter over btnActionDone, not a copy: a click listener set through either name replaces
     * the one set through the other.
     */
    val saveButton: ImageButton get() = btnActionDone
}
