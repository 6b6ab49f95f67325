package com.brirevio.design.digital.businessadsmaker.data.categorymodel

import com.google.gson.annotations.SerializedName

/**
 * One page of templates of a category (or of a keyword search): ResponseCode "1" with
 * ResponseMessage "success" marks a good answer, total_page tells how many pages there are.
 */
data class CategoryResponse(
	@field:SerializedName("ResponseCode")
	val responseCode: String? = null,

	@field:SerializedName("ResponseMessage")
	val responseMessage: String? = null,

	@field:SerializedName("data")
	val data: List<CategoryItem?>? = null,

	@field:SerializedName("current_page")
	val currentPage: Int? = null,

	@field:SerializedName("total_page")
	val totalPage: Int? = null
)
