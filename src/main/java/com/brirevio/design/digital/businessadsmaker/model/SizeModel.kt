/*
 * One size option: id, text labels, integer width and height, untyped logo.
 */
package com.brirevio.design.digital.businessadsmaker.model

data class SizeModel(
    val id: Int,
    val name: String,
    val size: String,
    val dimension: String,
    val width: Int,
    val height: Int,
    val logo: Any
)
