/*
 * Serializable sub-category record; all defaults allow construction with no arguments.
 */
package com.brirevio.design.digital.businessadsmaker.model

import java.io.Serializable

data class SubCategoryModel(
    var id: Int = 0,
    var categoryNewId: Int = 0,
    var name: String = ""
) : Serializable
