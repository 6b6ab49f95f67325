/*
 * Finds Throwable.addSuppressed(Throwable) by reflection once, when the object is first
 * initialized, and exposes it as a static field. The field is null when no such method exists, so
 * callers must check for null before invoking it.
 */
package app.reflect

import java.lang.reflect.Method

object ThrowableSupport {

    // Throwable.addSuppressed(Throwable), or null if not found
    @JvmField
    val addSuppressedMethod: Method?

    init {
        val methods = Throwable::class.java.methods
        var method: Method? = null
        for (current in methods) {
            if (current.name == "addSuppressed") {
                val params = current.parameterTypes
                val param = if (params.size == 1) params[0] else null
                // A method named addSuppressed with any other parameter list is skipped.
                if (param == Throwable::class.java) {
                    method = current
                    break
                }
            }
        }
        addSuppressedMethod = method

        for (i in methods.indices) {
            if (methods[i].name == "getSuppressed") {
                break
            }
        }
    }
}
