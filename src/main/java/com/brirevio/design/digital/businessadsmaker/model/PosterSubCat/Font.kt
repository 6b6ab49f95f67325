/*
 * Describes one font entry, with isSelected as mutable state defaulting to false.
 */
package com.brirevio.design.digital.businessadsmaker.model.PosterSubCat

data class Font(

    val name: String,
    val id: Int,
    var zip: String,
    var thumb_image: String?,
    val status: Int,
    var isSelected: Boolean = false
)
