package com.brirevio.design.digital.businessadsmaker.data.categorymodel

import com.google.gson.annotations.SerializedName

/**
 * One template of a category page: its zip (the template files), thumbnail, aspect ratio (size,
 * e.g. "1:1" or "9:16"), whether it is a video template, premium flag and coin price, and the
 * sub-category it belongs to.
 */
data class CategoryItem(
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

	@field:SerializedName("keyword")
	val keyword: String? = null,

	@field:SerializedName("category_new_id")
	val categoryNewId: Int? = null,

	@field:SerializedName("category_new")
	val categoryNew: CategoryNew? = null
)
