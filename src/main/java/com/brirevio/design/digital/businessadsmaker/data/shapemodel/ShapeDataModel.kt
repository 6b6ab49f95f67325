/*
 * Holds one shape entry as Gson reads it from JSON, with each property bound to its snake_case or
 * plain key and left null when that key is absent.
 */
package com.brirevio.design.digital.businessadsmaker.data.shapemodel

import com.google.gson.annotations.SerializedName

data class ShapeDataModel(
    @SerializedName("id") var id: Int? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("image") var image: String? = null,
    @SerializedName("thumb_image") var thumbImage: String? = null,
    @SerializedName("is_premium") var isPremium: Int? = null,
    @SerializedName("coin") var coin: Int? = null,
    @SerializedName("position") var position: Int? = null
)
