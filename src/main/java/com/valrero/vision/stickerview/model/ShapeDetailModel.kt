/*
 * Carries a shape's style values; every field has a default, and only color can be reassigned
 * after construction.
 */
package com.valrero.vision.stickerview.model

import androidx.annotation.Keep

@Keep
data class ShapeDetailModel(
    var color: String? = "",
    val type: String? = "",
    val leftTop: Float = 0f,
    val leftBottom: Float = 0f,
    val rightTop: Float = 0f,
    val rightBottom: Float = 0f,
    val colors: ArrayList<Int>? = null,
    val angle: Int = 0
)
