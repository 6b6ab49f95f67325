package com.brirevio.design.digital.businessadsmaker.model

/**
 * A line of text with a flag, false by default, that marks it as editable.
 */
data class Listofdata(
    var text: String,
    var isEditable: Boolean = false
)
