/*
 * Describes one hint entry. Every field has a default, so Hint() needs no arguments.
 */
package com.brirevio.design.digital.businessadsmaker.model.PosterSubCat

/**
 * Only textTv and isShowError can be reassigned, starting empty and false.
 */
data class Hint(
    val hint: String = "",
    val id: Int = 0,
    val key_text: String = "",
    val length: String = "",
    val poster_sub_category_id: Int = 0,
    val text_color: String = "",
    var textTv: String = "",
    var isShowError: Boolean = false
)
