/*
 * A mutable swatch whose defaults describe an unset one: both colours 0, which as ARGB is
 * transparent black, drawn top to bottom, with no source image and no circle.
 */
package com.brirevio.design.digital.businessadsmaker.model

import android.graphics.drawable.GradientDrawable

/**
 * One two-stop gradient swatch: its start and end colours, the direction it is drawn in, the
 * image it was taken from (-1 for none) and whether it is drawn as a circle.
 */
class ColorModel {
    var color1: Int = 0
    var color2: Int = 0
    var orientation: GradientDrawable.Orientation = GradientDrawable.Orientation.TOP_BOTTOM
    var imagePosition: Int = -1
    var isCircle: Boolean = false
}
