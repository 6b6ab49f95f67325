package com.brirevio.design.digital.businessadsmaker.data.newmodel

import com.google.gson.annotations.SerializedName

/**
 * One template image of a category in the category tree (AllChildsItem.images); every field is
 * nullable because any key may be absent.
 */
data class ImagesItem(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("image") val image: String? = null,
    @SerializedName("thumb_image") val thumbImage: String? = null,
    @SerializedName("zip") val zip: String? = null,
    @SerializedName("size") val size: String? = null,
    @SerializedName("is_image_video") val isImageVideo: Int? = null,
    @SerializedName("is_premium") val isPremium: Int? = null,
    @SerializedName("coin") val coin: Int? = null,
    @SerializedName("position") val position: Int? = null
)
