/*
 * Gson reads the graphics category response into this class, and @Keep stops shrinking from
 * removing it. Absent keys, and null list entries, stay null.
 */
package com.brirevio.design.digital.businessadsmaker.data.graphicscategorymodel

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class GraphicsCategoryResponse(

    @SerializedName("ResponseCode")
    val responseCode: String? = null,

    @SerializedName("data")
    val data: List<GraphicsCategory?>? = null,

    @SerializedName("ResponseMessage")
    val responseMessage: String? = null

)
