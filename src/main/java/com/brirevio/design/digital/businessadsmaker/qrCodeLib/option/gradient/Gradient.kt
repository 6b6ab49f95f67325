package com.brirevio.design.digital.businessadsmaker.qrCodeLib.option.gradient

/**
 * A two-colour gradient for the dark modules of a QR code, running from [startColor] (top left) to
 * [endColor] (bottom right). [index] is the preset's position in the gradient list and [imageRes]
 * the preset's swatch drawable; a gradient without colours stands for "no gradient".
 */
data class Gradient(
    val index: Int? = null,
    val startColor: Int? = null,
    val endColor: Int? = null,
    val imageRes: Int? = null,
)
