/*
 * Wraps a reflected type variable, with equality and hash taken from the variable itself.
 * Annotations are read only when the variable is also an AnnotatedElement; otherwise lookup gives
 * null and the list is empty.
 */
package app.support.reflect

import names.FqName

import lookup.ViewFinder

import structure.ReflectAnnotated

import java.lang.reflect.AnnotatedElement
import java.lang.reflect.TypeVariable

class ReflectTypeVariable(val typeVariable: TypeVariable<*>): ReflectAnnotationBase(), ReflectAnnotated {
    /**
     * The elvis return exits findAnnotation with null when the variable is not an
     * AnnotatedElement, without calling ViewFinder.
     */
    override fun findAnnotation(fqName: FqName): AnnotationWrapper? {
        return ViewFinder.findAnnotation(
            (typeVariable as? AnnotatedElement)?.declaredAnnotations ?: return null,
            fqName
        )
    }

    override fun equals(other: Any?): Boolean =
        other is ReflectTypeVariable &&
                typeVariable == other.typeVariable

    /**
     * Rebuilt from declaredAnnotations on every read; falls back to an empty list when they cannot
     * be read.
     */
    override val annotations: Collection<AnnotationWrapper>
        get() = (typeVariable as? AnnotatedElement)?.declaredAnnotations?.let {
            ViewFinder.toAnnotations(it)
        } ?: emptyList()

    override fun hashCode(): Int =
        typeVariable.hashCode()

    override fun toString(): String =
        "${this::class.java.name}: $typeVariable"
}
