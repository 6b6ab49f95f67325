/*
 * One language option: a name, a code defaulting to "en", an integer icon and a mutable selected
 * flag.
 */
package com.brirevio.design.digital.businessadsmaker.model

class LanguageModel(
    var language: String = "",
    var isSelected: Boolean = false,
    var code: String = "en",
    var centerfont: String = "",
    var colorcode: String = "",
    var icon: Int
)
