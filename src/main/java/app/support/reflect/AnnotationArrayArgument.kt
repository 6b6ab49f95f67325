/*
 * Turns the values of an array-valued annotation argument into typed argument objects, one per
 * element. Each element is sorted by its runtime kind in the same order that AnnotationWrapper
 * uses for top-level values, and array elements recurse into another AnnotationArrayArgument.
 */
package app.support.reflect

import app.names.FqNameRenderer
import app.support.reflect.structure.ReflectArrayOwner

class AnnotationArrayArgument(name: FqNameRenderer?, val values: Array<Any?>) : AnnotationArgument(name),
    ReflectArrayOwner {

    @Suppress("UNCHECKED_CAST")
    fun getElements(): ArrayList<AnnotationArgument> {
        // Elements carry a null name because only the enclosing argument has one; a null element
        // stops the loop with a NullPointerException.
        val destination = ArrayList<AnnotationArgument>(values.size)
        for (item in values) {
            val element: Any = item!!
            val elementClass = element.javaClass
            destination.add(
                if (Enum::class.java.isAssignableFrom(elementClass)) EnumArgument(null, element as Enum<*>)
                else if (element is Annotation) NestedAnnotationArgument(null, element)
                else if (element is Array<*>) AnnotationArrayArgument(null, element as Array<Any?>)
                else if (element is Class<*>) ClassArgument(null, element)
                else LiteralArgument(null, element)
            )
        }
        return destination
    }
}
