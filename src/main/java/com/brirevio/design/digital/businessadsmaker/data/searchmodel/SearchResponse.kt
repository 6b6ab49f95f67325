/*
 * Top-level search reply: the response code arrives as a String beside its message, and the JSON
 * key "data" fills searchData; all three may be null.
 */
package com.brirevio.design.digital.businessadsmaker.data.searchmodel

import com.google.gson.annotations.SerializedName

data class SearchResponse(

	@SerializedName("ResponseCode")
	val responseCode: String? = null,

	@SerializedName("ResponseMessage")
	val responseMessage: String? = null,

	@SerializedName("data")
	val searchData: SearchDataItem? = null
)
