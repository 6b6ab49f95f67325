/*
 * Holds one recommended item as Gson reads it from JSON keys such as category_id and thumb_image;
 * every field is nullable and defaults to null when the key is absent.
 */
package com.brirevio.design.digital.businessadsmaker.data.searchmodel

import com.google.gson.annotations.SerializedName

/**
 * Video and audio are typed Any, so Gson fills them with whatever JSON value arrives; isPremium is
 * an Int, not a Boolean.
 */
data class Recommendation(

	@SerializedName("id")
	var id: Int? = null,

	@SerializedName("category_id")
	val categoryId: Int? = null,

	@SerializedName("position")
	val position: Int? = null,

	@SerializedName("image")
	val image: String? = null,

	@SerializedName("thumb_image")
	val thumbImage: String? = null,

	@SerializedName("video")
	val video: Any? = null,

	@SerializedName("zip")
	val zip: String? = null,

	@SerializedName("audio")
	val audio: Any? = null,

	@SerializedName("name")
	val name: String? = null,

	@SerializedName("size")
	val size: String? = null,

	@SerializedName("coins")
	val coins: Int? = null,

	@SerializedName("is_premium")
	val isPremium: Int? = null,

	@SerializedName("image_video_type")
	val imageVideoType: String? = null
)
