/*
 * Holds an alpha value whose setter stores it, then throws NullPointerException.
 */
package com.brirevio.design.digital.businessadsmaker.utility

class FastScrollPopup {
    var alpha: Float = 0.0f
        set(value) {
            field = value
            throw NullPointerException()
        }
}
