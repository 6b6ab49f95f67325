/*
 * Coroutine context key naming a ThreadLocalElement by its ThreadLocal; data class equality makes
 * keys for the same ThreadLocal equal.
 */
package app.concurrency

import java.lang.ThreadLocal
import kotlin.coroutines.CoroutineContext

internal data class ThreadLocalKey(val threadLocal: ThreadLocal<*>) : CoroutineContext.Key<ThreadLocalElement<*>> {
}
