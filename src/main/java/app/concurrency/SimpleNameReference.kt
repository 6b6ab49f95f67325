/*
 * Property reference with no parameters whose value is the simple class name of the bound
 * receiver. get delegates to invoke, and computeReflected builds the reflected property from this
 * reference.
 */
package app.concurrency

import kotlin.jvm.internal.PropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KCallable

internal class SimpleNameReference(
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : PropertyReference0(receiver, owner, name, signature, flags) {

    override fun computeReflected(): KCallable<*> {
        return Reflection.property0(this)
    }

    override operator fun invoke(): Any? {
        return receiver.javaClass.simpleName
    }

    override fun get(): Any? {
        return invoke()
    }
}
