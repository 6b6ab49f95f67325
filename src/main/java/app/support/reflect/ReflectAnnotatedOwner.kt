/*
 * Gives reflected types a base whose identity comes only from the wrapped reflectType. Equality,
 * hash and text all read that one value.
 */
package app.support.reflect

import names.FqName

import structure.ReflectAnnotationOwnerType

import java.lang.reflect.Type

abstract class ReflectAnnotatedOwner: ReflectAnnotationOwnerType {
    abstract val reflectType: Type
    /**
     * Returns the first annotation whose class maps to the requested FqName, or null when none
     * does. Each element is cast to AnnotationWrapper.
     */
    override fun findAnnotation(fqName: FqName): AnnotationWrapper? =
        annotations.find { ClassIdConverter.classIdOf((it as AnnotationWrapper).annotation.annotationClass.java).toFqName() == fqName }

    /**
     * Any two subclasses wrapping equal Types count as equal.
     */
    final override fun equals(other: Any?): Boolean =
        other is ReflectAnnotatedOwner && reflectType == other.reflectType

    final override fun hashCode(): Int =
        reflectType.hashCode()

    final override fun toString(): String =
        "${this::class.java.name}: $reflectType"
}
