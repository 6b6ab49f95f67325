/*
 * Nested object that Gson reads from yearly_calender_name inside YearlyData; both fields may be
 * null.
 */
package com.brirevio.design.digital.businessadsmaker.data.yearlycalmodel

import com.google.gson.annotations.SerializedName

data class YearlyCalenderName(
    @SerializedName("sub_category_new_id")
    var subCategoryNewId: Int? = null,
    @SerializedName("name")
    var name: String? = null
)
