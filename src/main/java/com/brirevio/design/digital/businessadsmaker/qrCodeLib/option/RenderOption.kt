/*
 * Holds the mutable settings that QrRenderer reads on each render; callers set the fields one by
 * one and then render. Nothing here checks fields against each other: hasColorOption and hasLogo
 * decide whether colorOption and bitmapHolder are used at all.
 */
package com.brirevio.design.digital.businessadsmaker.qrCodeLib.option

import com.brirevio.design.digital.businessadsmaker.qrCodeLib.option.color.Colors
import com.brirevio.design.digital.businessadsmaker.qrCodeLib.option.eye.Eye
import com.brirevio.design.digital.businessadsmaker.qrCodeLib.option.gradient.Gradient
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import shapes.DataShape
import shapes.ShapeRegion

/**
 * Everything a QR code is drawn from: the encoded [content], the picture [size] and [padding] in
 * pixels, the colours, an optional gradient for the dark modules (used while [hasColorOption]),
 * the eye style and the centre logo ([bitmapHolder], drawn while [hasLogo]; [logoMargin] is the
 * light border around it, in modules).
 */
class RenderOption {
    var content: String = ""
    /**
     * Side of the square output bitmap in pixels; padding is taken off each side, so it must stay
     * below half of size.
     */
    var size: Int = 1080
    var padding: Int = 20
    var errorCorrectionLevel: ErrorCorrectionLevel = ErrorCorrectionLevel.M
    var colorScheme: Colors = Colors()
    var hasColorOption: Boolean = false
    var colorOption: Gradient? = null
    var dataShape: DataShape = DataShape.SQUARE
    var eyeFrameShape: ShapeRegion? = ShapeRegion.SQUARE
    var eyeIcon: Eye? = null
    var hasLogo: Boolean = false
    var logoMargin: Float = 1f
    var bitmapHolder: BitmapHolder? = null

    /**
     * The logo is shown only as whether a picture is set, and the eye through Eye.toString, so no
     * bitmap contents are printed.
     */
    override fun toString(): String =
        "RenderOption(content=$content, size=$size, padding=$padding, errorCorrectionLevel=$errorCorrectionLevel, " +
            "colorScheme=$colorScheme, hasColorOption=$hasColorOption, colorOption=$colorOption, dataShape=$dataShape, " +
            "eyeFrameShape=$eyeFrameShape, eyeIcon=$eyeIcon, hasLogo=$hasLogo, logo=${bitmapHolder?.target != null})"
}
