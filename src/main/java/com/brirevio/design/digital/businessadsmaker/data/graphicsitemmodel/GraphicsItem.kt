/*
 * Holds one graphics entry as Gson maps it from JSON, with each property bound to its serialized
 * key; GraphicsResponse carries a list of these.
 */
package com.brirevio.design.digital.businessadsmaker.data.graphicsitemmodel

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a key missing from the JSON leaves its
 * property null.
 */
data class GraphicsItem(

	@field:SerializedName("id")
	var id: Int? = null,

	@field:SerializedName("name")
	var name: String? = null,

	@field:SerializedName("coin")
	var coin: Int? = null,

	@field:SerializedName("size")
	var size: String? = null,

	@field:SerializedName("image")
	var image: String? = null,

	@field:SerializedName("thumb_image")
	var thumbImage: String? = null,

	@field:SerializedName("video")
	var video: String? = null,

	@field:SerializedName("keywords")
	var keywords: String? = null,

	@field:SerializedName("is_premium")
	var isPremium: Int? = null
)
