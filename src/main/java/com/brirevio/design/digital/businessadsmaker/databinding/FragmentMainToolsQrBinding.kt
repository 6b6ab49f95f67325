/*
 * Holds the four QR tool buttons as lateinit fields and does no lookup itself; reading one before
 * MainToolsFragment assigns it throws UninitializedPropertyAccessException.
 */
package com.brirevio.design.digital.businessadsmaker.databinding

import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The four tool buttons of layout fragment_main_tools_qr, set by MainToolsFragment once it has
 * found them.
 */
class FragmentMainToolsQrBinding {
    lateinit var btnBackgroundInQR: ConstraintLayout
    lateinit var btnColorInQR: ConstraintLayout
    lateinit var btnGradientInQR: ConstraintLayout
    lateinit var btnLogoInQR: ConstraintLayout
}
