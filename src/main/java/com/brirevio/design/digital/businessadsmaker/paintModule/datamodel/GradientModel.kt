package com.brirevio.design.digital.businessadsmaker.paintModule.datamodel

import android.graphics.drawable.GradientDrawable

/**
 * Holds gradient settings; the color list defaults to two zero entries, so it always starts with
 * two colors to fill in.
 */
data class GradientModel(
    var isGradientEnabled: Boolean = false,
   var gradientColors: ArrayList<Int> = arrayListOf(0, 0),
    var gradientType: Int = 0,
    var radialInner: Boolean = true,
    var linearOrientation: GradientDrawable.Orientation = GradientDrawable.Orientation.TOP_BOTTOM,
    var gradientSelection: Int = 0
)
