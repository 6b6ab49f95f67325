/*
 * Holds one node of a category tree, which Gson fills from the JSON keys given in each
 * SerializedName. Each node carries its images and category parameters.
 */
package com.brirevio.design.digital.businessadsmaker.data.newmodel

import com.google.gson.annotations.SerializedName

/**
 * Nodes nest through allChilds to any depth. Every field defaults to null, so a missing key stays
 * null, and icon keeps whatever JSON type arrives.
 */
data class AllChildsItem(
    @SerializedName("new_id") val newId: Int? = null,
    @SerializedName("images") val images: List<ImagesItem>? = null,
    @SerializedName("parent_id") val parentId: Int? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("icon") val icon: Any? = null,
    @SerializedName("all_childs") val allChilds: List<AllChildsItem>? = null,
    @SerializedName("id") val id: Int? = null,
    @SerializedName("category_parameters") val categoryParameters: List<CategoryParametersItem>? = null,
    @SerializedName("position") val position: Int? = null,
    @SerializedName("description") val description: String? = null
)
