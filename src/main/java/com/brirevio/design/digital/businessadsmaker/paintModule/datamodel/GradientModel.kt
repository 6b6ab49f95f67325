/*
 * Holds one set of gradient settings for the paint screen: an on/off flag, two colours, a
 * GradientDrawable type, a radial flag, a linear orientation and a preset index. It also derives
 * read-only values from them for callers.
 */
package com.brirevio.design.digital.businessadsmaker.paintModule.datamodel

import android.graphics.drawable.GradientDrawable

data class GradientModel(
    var isGradientEnabled: Boolean = false,
   var gradientColors: ArrayList<Int> = arrayListOf(0, 0),
    var gradientType: Int = 0,
    var radialInner: Boolean = true,
    var linearOrientation: GradientDrawable.Orientation = GradientDrawable.Orientation.TOP_BOTTOM,
    var gradientSelection: Int = 0
)
{
    /** The preset picked in the gradient list. */
    val gradientId: Int
        get() = gradientSelection

    /**
     * True only when gradientType equals GradientDrawable.RADIAL_GRADIENT. The default 0 is
     * LINEAR_GRADIENT, so a fresh model reads false.
     */
    val isRadialEnabled: Boolean
        get() = gradientType == GradientDrawable.RADIAL_GRADIENT

    /** Angle of the linear orientation in degrees, counted in 45-degree steps from top-to-bottom. */
    val angle: Int
        get() = when (linearOrientation) {
            GradientDrawable.Orientation.TOP_BOTTOM -> 0
            GradientDrawable.Orientation.TR_BL -> 45
            GradientDrawable.Orientation.RIGHT_LEFT -> 90
            GradientDrawable.Orientation.BR_TL -> 135
            GradientDrawable.Orientation.BOTTOM_TOP -> 180
            GradientDrawable.Orientation.BL_TR -> 225
            GradientDrawable.Orientation.LEFT_RIGHT -> 270
            else -> 315
        }
}
