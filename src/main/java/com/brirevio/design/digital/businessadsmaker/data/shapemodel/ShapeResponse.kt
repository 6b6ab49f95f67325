/*
 * Wraps a paged shape-list reply: string status fields, the ShapeDataModel items and a total page
 * count, each null when its key is missing.
 */
package com.brirevio.design.digital.businessadsmaker.data.shapemodel

import com.google.gson.annotations.SerializedName

data class ShapeResponse(
    @SerializedName("ResponseCode") var responseCode: String? = null,
    @SerializedName("ResponseMessage") var responseMessage: String? = null,
    @SerializedName("data") var data: List<ShapeDataModel>? = null,
    @SerializedName("total_page") var totalPage: Int? = null
)
