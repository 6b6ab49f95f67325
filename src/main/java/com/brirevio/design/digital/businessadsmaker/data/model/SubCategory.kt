package com.brirevio.design.digital.businessadsmaker.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A sub-category of a home category (parent_id is the category); it travels between screens
 * inside a Bundle, so it is Serializable.
 */
data class SubCategory(
	@field:SerializedName("id")
	val id: Int? = null,

	@field:SerializedName("parent_id")
	val parent_id: Int? = null,

	@field:SerializedName("category_name")
	val category_name: String? = null
) : Serializable {
	fun getName(): String? = category_name
}
