/*
 * Wraps a JavaElement as a SourceElement whose text is this class's name followed by the element.
 */
package reflect

import source.SourceElement
import structure.JavaElement

class JavaElementHolder(val javaElement: JavaElement) : SourceElement {

    override fun toString(): String =
        "${JavaElementHolder::class.java.name}: $javaElement"
}
