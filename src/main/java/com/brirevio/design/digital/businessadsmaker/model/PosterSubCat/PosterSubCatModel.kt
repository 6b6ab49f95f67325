/*
 * Wraps one response's code, message, fonts and subcategories in a data class.
 */
package com.brirevio.design.digital.businessadsmaker.model.PosterSubCat

import java.util.ArrayList

/**
 * JvmName gives responseMessage's getter a distinct JVM name, avoiding a clash with
 * ResponseMessage's generated getter.
 */
data class PosterSubCatModel(
    val Fonts: ArrayList<Font>,
    val ResponseCode: String,
    val ResponseMessage: String,
    val SubCategory: ArrayList<SubCategory>

) {
    /** [ResponseMessage] under the name the response handlers read. */
    @get:JvmName("getResponseMessageValue")
    val responseMessage: String get() = ResponseMessage
}
