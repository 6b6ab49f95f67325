package com.brirevio.design.digital.businessadsmaker.data.categorymodel

import com.google.gson.annotations.SerializedName

/**
 * The sub-category a template belongs to.
 */
data class CategoryNew(
	@field:SerializedName("id")
	val id: Int? = null,

	@field:SerializedName("name")
	val name: String? = null
)
