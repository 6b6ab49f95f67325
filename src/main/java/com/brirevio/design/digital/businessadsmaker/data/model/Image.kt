package com.brirevio.design.digital.businessadsmaker.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One template shown on the home lists; it travels between screens inside a Bundle, so it is
 * Serializable.
 */
data class Image(
	@field:SerializedName("id")
	val id: Int? = null,

	@field:SerializedName("name")
	val name: String? = null,

	@field:SerializedName("image")
	val image: String? = null,

	@field:SerializedName("thumb_image")
	val thumbImage: String? = null,

	@field:SerializedName("zip")
	val zip: String? = null,

	@field:SerializedName("size")
	val size: String? = null,

	@field:SerializedName("is_image_video")
	val isImageVideo: Int? = null,

	@field:SerializedName("is_premium")
	val isPremium: Int? = null,

	@field:SerializedName("coin")
	val coin: Int? = null,

	@field:SerializedName("position")
	val position: Int? = null,

	@field:SerializedName("category_new_id")
	val categoryNewId: Int? = null
) : Serializable
