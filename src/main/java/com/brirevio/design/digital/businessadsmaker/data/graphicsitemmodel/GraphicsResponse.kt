/*
 * Holds a Gson-parsed reply with a code, a message, a page count and a GraphicsItem list; a
 * missing key leaves its property null.
 */
package com.brirevio.design.digital.businessadsmaker.data.graphicsitemmodel

import com.google.gson.annotations.SerializedName

data class GraphicsResponse(

	@field:SerializedName("ResponseCode")
	val responseCode: String? = null,

	@field:SerializedName("data")
	val data: List<GraphicsItem>? = null,

	@field:SerializedName("ResponseMessage")
	val responseMessage: String? = null,

	@field:SerializedName("total_page")
	val totalPage: Int? = null
)
