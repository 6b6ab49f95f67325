/*
 * Describes one subcategory, which carries its own list of Hint entries.
 */
package com.brirevio.design.digital.businessadsmaker.model.PosterSubCat

import java.util.ArrayList

/**
 * All properties are read-only, but hints is an ArrayList, so its contents can still change.
 */
data class SubCategory(
    val description: String,
    val hints: ArrayList<Hint>,
    val icon: String,
    val id: Int,
    val position: Int,
    val poster_category_id: Int,
    val poster_sub_category_name: String,
    val status: Int,
    val ts_count: Int
)
