/*
 * Wraps a wildcard type and turns its single bound into a matching wrapper. A lower bound takes
 * precedence over the upper one, and an Object upper bound counts as no bound. A wildcard with
 * more than one bound on either side is rejected.
 */
package app.support.reflect

import java.lang.reflect.GenericArrayType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType

class ReflectWildcardType(val wildcard: WildcardType): ReflectAnnotatedOwner() {
    override val reflectType: Type
        get() = wildcard

    /**
     * For example, "? super Integer" gives ResizeRunnable(Integer), "? extends String[]" gives
     * GenericArrayTypeWrapper, and a bare "?" has the upper bound Object and gives null.
     */
    fun getBound(): ReflectAnnotatedOwner? {
        if (wildcard.upperBounds.size > 1 || wildcard.lowerBounds.size > 1) {
            throw UnsupportedOperationException("Wildcard types with many bounds are not yet supported: $wildcard")
        }

        val lowerBound = wildcard.lowerBounds.singleOrNull()
        if (lowerBound != null) {
            // "? super X": the single lower bound is used
            return when {
                // Checks run in order: primitive class, then generic or class array, then nested
                // wildcard, with ResizeRunnable for everything else.
                lowerBound is Class<*> && lowerBound.isPrimitive -> PrimitiveTypeWrapper(lowerBound)
                lowerBound is GenericArrayType || lowerBound is Class<*> && lowerBound.isArray -> GenericArrayTypeWrapper(lowerBound)
                lowerBound is WildcardType -> ReflectWildcardType(lowerBound)
                else -> ResizeRunnable(lowerBound)
            }
        }

        // A wildcard that reports no upper bound also gives null.
        val upperBound = wildcard.upperBounds.singleOrNull() ?: return null

        // An upper bound of Object gives no bound
        if (upperBound == Object()::class.java) return null

        return when {
            upperBound is Class<*> && upperBound.isPrimitive -> PrimitiveTypeWrapper(upperBound)
            upperBound is GenericArrayType || upperBound is Class<*> && upperBound.isArray -> GenericArrayTypeWrapper(upperBound)
            upperBound is WildcardType -> ReflectWildcardType(upperBound)
            else -> ResizeRunnable(upperBound)
        }
    }

    /**
     * Wildcards always report no annotations.
     */
    override val annotations: Collection<AnnotationWrapper>
        get() = emptyList()
}
