/*
 * Gson-filled reply holding a response code, message and YearlyData list; fields are mutable and
 * stay null when keys are absent.
 */
package com.brirevio.design.digital.businessadsmaker.data.yearlycalmodel

import com.google.gson.annotations.SerializedName

data class YearlyCalResponse(
    @SerializedName("ResponseCode")
    var responseCode: String? = null,

    @SerializedName("ResponseMessage")
    var responseMessage: String? = null,

    @SerializedName("data")
    var data: List<YearlyData>? = null
)
