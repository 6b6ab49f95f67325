/*
 * Wraps a raw annotation array together with an optional owner, name and vararg flag. Lookup and
 * listing are handed to ViewFinder over that array.
 */
package app.support.reflect

import names.FqName
import names.FqNameRenderer

import lookup.ViewFinder

import structure.ReflectAnnotated

class ReflectAnnotationList(
    val owner: ReflectAnnotatedOwner?,
    val reflectAnnotations: Array<Annotation>,
    val name: String?,
    val vararg: Boolean
): ReflectAnnotationBase(), ReflectAnnotated {
    override fun findAnnotation(fqName: FqName): AnnotationWrapper? {
        return ViewFinder.findAnnotation(reflectAnnotations, fqName)
    }

    /**
     * A new collection is built from the array on every read.
     */
    override val annotations: Collection<AnnotationWrapper>
        get() = ViewFinder.toAnnotations(reflectAnnotations)

    /**
     * For example, vararg true, name "x" and owner o give "<class>: vararg <rendered x>: o". A
     * null name prints as "null".
     */
    override fun toString(): String =
        "${this::class.java.name}: ${if (vararg) "vararg " else ""}${name?.let { FqNameRenderer.render(it) }}: $owner"
}
