/*
 * Holds one parameter of a category, read by Gson: its image and thumbnail, premium flag, coin
 * count and detail rows.
 */
package com.brirevio.design.digital.businessadsmaker.data.newmodel

import com.google.gson.annotations.SerializedName

/**
 * isPremium is an Int, not a Boolean, so Gson expects a JSON number there. categoryId and
 * newCategoryId come from separate keys, and every field defaults to null.
 */
data class CategoryParametersItem(
    @SerializedName("image") val image: String? = null,
    @SerializedName("is_premium") val isPremium: Int? = null,
    @SerializedName("category_id") val categoryId: Int? = null,
    @SerializedName("thumb_image") val thumbImage: String? = null,
    @SerializedName("coins") val coins: Int? = null,
    @SerializedName("category_parameter_details") val categoryParameterDetails: List<CategoryParameterDetailsItem>? = null,
    @SerializedName("new_category_id") val newCategoryId: Int? = null,
    @SerializedName("id") val id: Int? = null,
    @SerializedName("position") val position: Int? = null
)
