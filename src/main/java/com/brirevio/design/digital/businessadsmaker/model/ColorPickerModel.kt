/*
 * A mutable holder whose colour starts at 0, transparent black.
 */
package com.brirevio.design.digital.businessadsmaker.model

/**
 * One swatch of a colour picker list; [color] is an ARGB int.
 */
class ColorPickerModel {
    var color: Int = 0
}
