/*
 * Holds a type's usage, flexibility, raw and annotation-parameter flags, visited type parameters
 * and default type, and returns changed variants through copy.
 */
package types.attributes

import Yc.C_2
import Yc.c0_2

data class JavaTypeAttributes(
    val howThisTypeIsUsed: c0_2,
    val flexibility: JavaTypeFlexibility,
    val isRaw: Boolean,
    val isForAnnotationParameter: Boolean,
    val visitedTypeParameters: Set<C_2>?,
    val defaultType: C_2?
) {
    /**
     * Shorthand constructor; JavaTypeAttributes(u) gives flexibility INFLEXIBLE, both flags false,
     * and no visited set or default type.
     */
    constructor(
        howThisTypeIsUsed: c0_2,
        isRaw: Boolean = false,
        isForAnnotationParameter: Boolean = false,
        visitedTypeParameters: Set<C_2>? = null
    ) : this(
        howThisTypeIsUsed,
        JavaTypeFlexibility.INFLEXIBLE,
        isRaw,
        isForAnnotationParameter,
        visitedTypeParameters,
        null
    )

    fun withFlexibility(flexibility: JavaTypeFlexibility): JavaTypeAttributes {
        return copy(flexibility = flexibility)
    }

    // visitedTypeParameters does not take part in equality
    override fun equals(other: Any?): Boolean {
        if (other !is JavaTypeAttributes) return false
        return other.defaultType == defaultType &&
            other.howThisTypeIsUsed == howThisTypeIsUsed &&
            other.flexibility == flexibility &&
            other.isRaw == isRaw &&
            other.isForAnnotationParameter == isForAnnotationParameter
    }

    override fun hashCode(): Int {
        // Each step computes result*32 + h, starting from 0 for a null defaultType, and covers
        // exactly the fields equals compares, so equal values hash alike.
        var result = defaultType?.hashCode() ?: 0
        result += 31 * result + howThisTypeIsUsed.hashCode()
        result += 31 * result + flexibility.hashCode()
        result += 31 * result + if (isRaw) 1 else 0
        result += 31 * result + if (isForAnnotationParameter) 1 else 0
        return result
    }
}
