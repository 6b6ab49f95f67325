/*
 * Pairs a JVM class with its Kotlin class header; equality and hashing ignore the header and
 * compare only the class.
 */
package reflect

import kotlin.reflect.jvm.internal.impl.load.kotlin.header.KotlinClassHeader as ClassHeader

class JvmClassEntry(val jvmClass: Class<*>, val container: ClassHeader) {

    fun classFilePath(): String {
        // For example, a.b.C becomes a/b/C.class, and a nested class keeps its $ in the path.
        return jvmClass.name.replace('.', '/') + ".class"
    }

    override fun equals(other: Any?): Boolean {
        return other is JvmClassEntry && jvmClass == other.jvmClass
    }

    override fun hashCode(): Int = jvmClass.hashCode()

    override fun toString(): String = "${JvmClassEntry::class.java.name}: $jvmClass"
}
