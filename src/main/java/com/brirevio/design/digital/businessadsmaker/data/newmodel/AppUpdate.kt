/*
 * Wraps a response that Gson reads: a code and a message, both as strings, plus a nullable list of
 * Fields entries.
 */
package com.brirevio.design.digital.businessadsmaker.data.newmodel

import com.google.gson.annotations.SerializedName

data class AppUpdate(

	@field:SerializedName("ResponseCode")
	var responseCode: String? = null,
	@field:SerializedName("ResponseMessage")
	var responseMessage: String? = null,
	@field:SerializedName("data")
	var data: List<Fields>? = null
)
