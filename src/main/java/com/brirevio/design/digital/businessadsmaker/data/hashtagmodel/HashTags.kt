/*
 * Holds one hashtag as Gson maps it: an id and a name, each null if absent.
 */
package com.brirevio.design.digital.businessadsmaker.data.hashtagmodel

import com.google.gson.annotations.SerializedName

data class HashTags(

	@field:SerializedName("id")
	var id: Int? = null,

	@field:SerializedName("name")
	var name: String? = null
)
