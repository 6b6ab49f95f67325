/*
 * Holds a single color value as a string, compared by value.
 */
package com.brirevio.design.digital.businessadsmaker.model.PosterSubCat

data class Color(
    val color: String
)
