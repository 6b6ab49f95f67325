/*
 * Wraps any target so it can serve as both a Runnable and a one-argument function.
 */
package app.callback2

import kotlin.jvm.internal.Ref

/**
 * A callback that hands what it receives to the object it was built around (kind tells the
 * callers' roles apart): a value arriving through invoke goes into a Ref holder or to a function
 * target, and run() runs a Runnable or function target. The last value stays readable in value.
 */
class TaggedCallback(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable, (Any?) -> Unit {

    @JvmField
    var value: Any? = null

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?) {
        value = arg
        // Targets of other types ignore the value, though it is still kept in value.
        when (target) {
            is Ref.ObjectRef<*> -> (target as Ref.ObjectRef<Any?>).element = arg
            is Function1<*, *> -> (target as (Any?) -> Any?).invoke(arg)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // run ignores value and does nothing for targets that are neither Runnable nor Function0.
        when (target) {
            is Runnable -> target.run()
            is Function0<*> -> (target as () -> Any?).invoke()
        }
    }
}
