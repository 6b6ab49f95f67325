/*
 * Holds floats in a growable array where size counts the filled slots, and a() returns a copy
 * trimmed to size.
 */
package app.privevex

import java.util.Arrays

class FloatListBuilder : T_2() {

    lateinit var data: FloatArray

    @JvmField
    var size: Int = 0;

    override fun d(): Int {
        return this.size
    }

    override fun a(): Any {
        return Arrays.copyOf(this.data, this.size)
    }

    /**
     * Grows only when capacity is below index: with capacity 4 and index 10, the size first
     * doubles to 8, then takes 10.
     */
    override fun b(index: Int) {
        if (this.data.size < index) {
            var newSize: Int = this.data.size * 2
            if (index >= newSize) {
                newSize = index
            }

            val newArray: FloatArray = Arrays.copyOf(this.data, newSize);
            this.data = newArray
        }
    }
}
