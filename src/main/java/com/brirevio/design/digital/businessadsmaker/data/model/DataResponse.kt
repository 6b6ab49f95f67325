package com.brirevio.design.digital.businessadsmaker.data.model

import com.google.gson.annotations.SerializedName

/**
 * The home lists: every category with its first templates (images or videos) and its
 * sub-categories. ResponseCode "1" with ResponseMessage "success" marks a good answer.
 */
data class DataResponse(
	@field:SerializedName("ResponseCode")
	val responseCode: String? = null,

	@field:SerializedName("ResponseMessage")
	val responseMessage: String? = null,

	@field:SerializedName("data")
	val data: List<DataItem?>? = null
)
