/*
 * Wraps a paged video reply: a response code and message, the VideoItem list under data, and the
 * page count from total_page.
 */
package com.brirevio.design.digital.businessadsmaker.data.videomodel

import com.google.gson.annotations.SerializedName

data class VideoResponse(
    @SerializedName("ResponseCode")
    val responseCode: String? = null,
    @SerializedName("data")
    val data: List<VideoItem>? = null,
    @SerializedName("ResponseMessage")
    val responseMessage: String? = null,
    @SerializedName("total_page")
    val totalPage: Int? = null
)
