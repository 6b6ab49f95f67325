/*
 * Describes a shape for Gson: color, type, four nullable corner floats, optional int colors and
 * angle.
 */
package com.brirevio.design.digital.businessadsmaker.model

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * All parameters have defaults, so a no-arg constructor exists and missing JSON keys keep them.
 */
data class ShapeDetailModel(
    @SerializedName("color")
    var color: String = "",
    @SerializedName("type")
    val type: String = "",
    @SerializedName("leftTop")
    val leftTop: Float? = 0f,
    @SerializedName("leftBottom")
    val leftBottom: Float? = 0f,
    @SerializedName("rightTop")
    val rightTop: Float? = 0f,
    @SerializedName("rightBottom")
    val rightBottom: Float? = 0f,
    @SerializedName("colors")
    val colors: ArrayList<Int>? = null,
    @SerializedName("angle")
    val angle: Int = 0
)
