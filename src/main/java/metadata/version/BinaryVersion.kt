/*
 * Holds a version as an int vararg, splitting the first three values into major, minor and patch
 * and keeping the rest as extraNumbers. It offers an ordering check against a triple, plus
 * equality, hashing and dotted printing.
 */
package metadata.version

abstract class BinaryVersion(vararg val numbers: Int) {

    val major: Int

    val minor: Int

    val patch: Int

    val extraNumbers: List<Int>

    /**
     * Compares major, then minor, then patch in that order, and a later field matters only on a
     * tie. For example, 1.4.0 against (1,3,9) is true because 4 > 3, and 1.3.8 against (1,3,9) is
     * false.
     */
    fun isAtLeast(i: Int, i1: Int, i2: Int): Boolean {
        val rni: Boolean
        if (this.major > i) {
            rni = true
        } else if (this.major >= i) {
            if (this.minor > i1) {
                rni = true
            } else if (this.minor < i1) {
                rni = false
            } else {
                rni = this.patch >= i2
            }
        } else {
            rni = false
        }
        return rni
    }

    override fun equals(other: Any?): Boolean {
        val z: Boolean
        // Equality requires the exact same runtime class, so two different subclasses with
        // identical numbers are unequal.
        if (other == null || this::class.java != other::class.java) {
            z = false
        } else {
            val version = other as BinaryVersion
            if (this.major == version.major) {
                if (this.minor == (other as BinaryVersion).minor) {
                    if (this.patch == (other as BinaryVersion).patch) {
                        if (this.extraNumbers == version.extraNumbers) {
                            z = true
                        } else {
                            z = false
                        }
                    } else {
                        z = false
                    }
                } else {
                    z = false
                }
            } else {
                z = false
            }
        }

        return z
    }

    /**
     * Each step computes result + 31*result + field, which equals 32*result + field. For 1.2.3
     * with no extras, that is 1, then 34, then 1091, before the extras' hash is folded in.
     */
    override fun hashCode(): Int {
        var result = this.major
        result += 31 * result + this.minor
        result += 31 * result + this.patch
        return result + 31 * result + this.extraNumbers.hashCode()
    }

    /**
     * Output stops at the first -1, so (1,-1,5) prints "1", and an empty or leading -1 array
     * prints "unknown".
     */
    override fun toString(): String {
        val arrayList: java.util.ArrayList<Int> = java.util.ArrayList()

        val members: IntArray = this.numbers
        var i: Int = 0
        while (i < members.size) {
            val number: Int = this.numbers[i]
            // -1 marks the end of the known components
            if (number == -0x01) {
                break
            }
            arrayList.add(Integer.valueOf(number))
            i += 0x01
        }

        if (arrayList.isEmpty()) {
            return "unknown"
        } else {
            return arrayList.joinToString(".")
        }
    }

    init {
        // A missing component defaults to -1, the same sentinel that toString treats as the end.
        this.major = numbers.getOrNull(0x0) ?: -0x01

        this.minor = numbers.getOrNull(0x01) ?: -0x01

        this.patch = numbers.getOrNull(0x02) ?: -0x01

        var list: List<Int>
        // Arrays longer than 1024 throw; otherwise index 3 onward is copied with toList, so later
        // changes to the vararg array do not reach extraNumbers.
        if (numbers.size > 3) {
            if (numbers.size > 1024) {
                throw IllegalArgumentException(
                    "BinaryVersion with length more than 1024 are not supported. Provided length ${numbers.size}."
                )
            }
            list = numbers.asList()

            list = list.subList(0x03, numbers.size)

            list = list.toList()

        } else {
            list = emptyList()
        }
        this.extraNumbers = list

    }

}
