package com.brirevio.design.digital.businessadsmaker.data.model

import com.google.gson.annotations.SerializedName

/**
 * One home category: name, icon, its first image or video templates and its sub-categories.
 */
data class DataItem(
	@field:SerializedName("id")
	val id: Int? = null,

	@field:SerializedName("name")
	val name: String? = null,

	@field:SerializedName("icon")
	val icon: String? = null,

	@field:SerializedName("images")
	val images: List<Image>? = null,

	@field:SerializedName("videos")
	val videos: List<Image>? = null,

	@field:SerializedName("sub_category")
	val subCategory: List<SubCategory>? = null
)
