/*
 * Pairs an eye picture with its list position and rotation flag; QrRenderer draws the picture's
 * alpha at the three finder corners.
 */
package com.brirevio.design.digital.businessadsmaker.qrCodeLib.option.eye

import android.graphics.Bitmap

/**
 * An eye style of a QR code: [bitmap] is drawn in place of each of the three finder patterns.
 * [position] is the style's place in the eye list; when [rotate] is set the picture is turned
 * for each corner (top left as drawn, top right by 90 degrees, bottom left by 270 degrees) so the
 * style points inwards.
 */
class Eye(
    val position: Int,
    val rotate: Boolean,
    var bitmap: Bitmap?,
) {
    /**
     * Leaves the bitmap out of the text.
     */
    override fun toString(): String = "Eye(position=$position, rotate=$rotate)"
}
