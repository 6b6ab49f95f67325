/*
 * Wraps a live annotation instance and reads its element values by reflection. Each declared
 * method of the annotation type is invoked, and each result becomes an enum, nested-annotation,
 * array, class or literal argument named after the method. Equality and hashing use the identity
 * of the wrapped instance.
 */
package app.support.reflect

import app.data.ReflectionHelper
import app.names.FqNameRenderer
import java.lang.reflect.Method

class AnnotationWrapper(annotation: Annotation) : ReflectAnnotationBase() {
    val annotation: Annotation

    init {
        this.annotation = annotation
    }

    @Suppress("UNCHECKED_CAST")
    fun getArguments(): ArrayList<AnnotationArgument> {
        // The declared methods of an annotation type are its elements, so each invocation yields
        // one value; their order follows getDeclaredMethods, which Java leaves unspecified.
        val declaredMethods: Array<Method> =
            ReflectionHelper.javaClassOf(ReflectionHelper.annotationClassOf(annotation)).getDeclaredMethods()
        val destination = ArrayList<AnnotationArgument>(declaredMethods.size)
        for (method in declaredMethods) {
            val invoke: Any = method.invoke(annotation)
            val name = FqNameRenderer.create(method.getName())
            val valueClass = invoke.javaClass
            destination.add(
                if (Enum::class.java.isAssignableFrom(valueClass)) EnumArgument(name, invoke as Enum<*>)
                else if (invoke is Annotation) NestedAnnotationArgument(name, invoke)
                else if (invoke is Array<*>) AnnotationArrayArgument(name, invoke as Array<Any?>)
                else if (invoke is Class<*>) ClassArgument(name, invoke)
                else LiteralArgument(name, invoke)
            )
        }
        return destination
    }

    /**
     * Two wrappers are equal only if they hold the same instance, so equal-valued annotations from
     * different declarations stay distinct.
     */
    override fun equals(other: Any?): Boolean {
        return other is AnnotationWrapper && annotation === other.annotation
    }

    override fun hashCode(): Int {
        return System.identityHashCode(annotation)
    }

    override fun toString(): String {
        return AnnotationWrapper::class.java.name + ": " + annotation
    }
}
