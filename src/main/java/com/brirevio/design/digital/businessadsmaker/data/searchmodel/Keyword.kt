/*
 * Gson maps a keyword's id and name here; missing fields stay null.
 */
package com.brirevio.design.digital.businessadsmaker.data.searchmodel

import com.google.gson.annotations.SerializedName

data class Keyword(
    @SerializedName("id")
    var id: Int? = null,

    @SerializedName("name")
    val name: String? = null
)
