/*
 * Gson maps one graphics category JSON object onto this data class. Every field is nullable with a
 * null default, so absent keys stay null.
 */
package com.brirevio.design.digital.businessadsmaker.data.graphicscategorymodel

import com.google.gson.annotations.SerializedName

data class GraphicsCategory(

    @SerializedName("id")
    var id: Int? = null,

    @SerializedName("background")
    var background: String? = null,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("is_global")
    var is_global: Int? = null,

    @SerializedName("zip")
    var zip: String? = null

)
