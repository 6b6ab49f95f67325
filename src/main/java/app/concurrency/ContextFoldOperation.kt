/*
 * Provides shared fold functions for walking a CoroutineContext's elements, passing the
 * accumulator from one element to the next.
 */
package app.concurrency

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda

// Fold step over a coroutine context: 0 counts thread-local elements, 1 finds the first one,
// any other type saves the updated state of each thread-local element.
internal class ContextFoldOperation(arity: Int, val type: Int) :
    Lambda<Any?>(arity),
    Function2<Any?, CoroutineContext.Element, Any?> {

    override fun invoke(p1: Any?, p2: CoroutineContext.Element): Any? {
        when (type) {
            0 -> {
                if (p2 is ThreadLocalElement<*>) {
                    // A non-Int accumulator counts as 1, and an accumulator of 0 returns the
                    // element itself. Folding from 0, one thread-local element yields that
                    // element, and a second turns the result into 2.
                    val existing = p1 as? Int ?: 1
                    return if (existing == 0) p2 else existing + 1
                }
                return p1
            }
            1 -> {
                // Keeps the first thread-local element found; once the accumulator is non-null,
                // later elements are ignored.
                val result = p1 as ThreadLocalElement<*>?
                if (result == null) {
                    return if (p2 is ThreadLocalElement<*>) p2 else null
                }
                return result
            }
            else -> {
                val state = p1 as CollectState
                if (p2 is ThreadLocalElement<*>) {
                    // Each element's updateThreadContext result is stored at the same index as the
                    // element, then the index advances. This keeps values and elements paired in
                    // visit order, so the arrays need room for every thread-local element.
                    val updatedState = p2.updateThreadContext(state.context)
                    val index = state.index
                    state.values[index] = updatedState
                    state.index = index + 1
                    state.elements[index] = p2
                }
                return state
            }
        }
    }

    /**
     * Each type has one shared instance, all with arity 2 to match Function2.
     */
    companion object {
        @JvmField
        val countOp: ContextFoldOperation = ContextFoldOperation(2, 0)

        @JvmField
        val findOp: ContextFoldOperation = ContextFoldOperation(2, 1)

        @JvmField
        val collectOp: ContextFoldOperation = ContextFoldOperation(2, 2)
    }

}
