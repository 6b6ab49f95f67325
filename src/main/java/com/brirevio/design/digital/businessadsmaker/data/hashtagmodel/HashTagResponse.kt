/*
 * Holds a Gson-parsed reply with a code, a message and a HashTags list whose entries, unlike
 * GraphicsResponse's, may themselves be null.
 */
package com.brirevio.design.digital.businessadsmaker.data.hashtagmodel

import com.google.gson.annotations.SerializedName

data class HashTagResponse(

	@field:SerializedName("ResponseCode")
	val responseCode: String? = null,

	@field:SerializedName("data")
	val data: List<HashTags?>? = null,

	@field:SerializedName("ResponseMessage")
	val responseMessage: String? = null
)
