/*
 * Groups the keyword and recommendation lists read from capitalized JSON keys; both the lists and
 * their elements may be null.
 */
package com.brirevio.design.digital.businessadsmaker.data.searchmodel

import com.google.gson.annotations.SerializedName

data class SearchDataItem(

	@SerializedName("Keyword")
	var keyword: List<Keyword?>?=null,

	@SerializedName("Recommendation")
	val recommendation: List<Recommendation?>?=null
)
