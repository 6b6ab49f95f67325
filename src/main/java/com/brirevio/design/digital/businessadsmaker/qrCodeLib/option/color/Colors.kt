package com.brirevio.design.digital.businessadsmaker.qrCodeLib.option.color

import android.graphics.Color

/**
 * The two colours of a QR code: [lightColor] fills the background and the light modules,
 * [darkColor] the dark modules. [index] is the preset's position in the colour list (0 for a
 * colour set that is not a preset).
 */
data class Colors(
    val index: Int = 0,
    val lightColor: Int? = Color.WHITE,
    val darkColor: Int? = Color.BLACK,
)
