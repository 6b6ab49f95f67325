/*
 * One yearly calendar entry from the response data list, with id, name, icon and a nested
 * YearlyCalenderName object.
 */
package com.brirevio.design.digital.businessadsmaker.data.yearlycalmodel

import com.google.gson.annotations.SerializedName

data class YearlyData(
    @SerializedName("id")
    var id: Int? = null,

    @SerializedName("name")
    var name: String? = null,

    @SerializedName("icon")
    var icon: String? = null,

    @SerializedName("yearly_calender_name")
    var yearlyCalenderName: YearlyCalenderName? = null
)
