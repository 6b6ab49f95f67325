/*
 * Holds one detail row of a category parameter, linked through categoryParameterId, with a shape
 * image reference.
 */
package com.brirevio.design.digital.businessadsmaker.data.newmodel

import com.google.gson.annotations.SerializedName

/**
 * Width, height and the top and left margins are doubles, so fractional JSON numbers survive.
 * Every absent key stays null rather than zero.
 */
data class CategoryParameterDetailsItem(
    @SerializedName("category_parameter_id") val categoryParameterId: Int? = null,
    @SerializedName("width") val width: Double? = null,
    @SerializedName("left_margin") val leftMargin: Double? = null,
    @SerializedName("id") val id: Int? = null,
    @SerializedName("top_margin") val topMargin: Double? = null,
    @SerializedName("shape_image") val shapeImage: String? = null,
    @SerializedName("height") val height: Double? = null,
    @SerializedName("position") val position: Int? = null
)
