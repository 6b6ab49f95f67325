/*
 * Holds one video entry that Gson fills from JSON, mapping snake_case keys through
 * @SerializedName; every field is nullable, so a missing key leaves null.
 */
package com.brirevio.design.digital.businessadsmaker.data.videomodel

import com.google.gson.annotations.SerializedName

data class VideoItem(
    @SerializedName("id") val id: Int? = null,
    @SerializedName("video_category_id") val videoCategoryId: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("thumb_image") val thumbImage: String? = null,
    @SerializedName("video") val video: String? = null,
    @SerializedName("size") val size: String? = null,
    @SerializedName("keywords") val keywords: String? = null,
    @SerializedName("is_premium") val isPremium: Int? = null,
)
