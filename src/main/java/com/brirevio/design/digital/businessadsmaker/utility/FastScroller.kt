/*
 * Exposes offsetX, whose getter and setter both throw NullPointerException, with no backing field.
 */
package com.brirevio.design.digital.businessadsmaker.utility

class FastScroller {
    var offsetX: Int
        get() = throw NullPointerException()
        set(x) {
            throw NullPointerException()
        }
}
