/*
 * Base class for a coroutine context element that stands alone: fold hands only this element to
 * the operation, while lookup, key removal and combining go through DatabaseProvider.
 */
package app.coroutines

import kotlin.coroutines.CoroutineContext
import app.dispatch.DatabaseProvider

public abstract class AbstractContextElement(final override val key: CoroutineContext.Key<*>) : CoroutineContext.Element {
    /**
     * Folding visits just this one element, so the result is operation applied once to initial.
     */
    final override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation.invoke(initial, this)

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? = DatabaseProvider.getElement(this, key)

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext =
        DatabaseProvider.minusKey(this, key)

    final override fun plus(context: CoroutineContext): CoroutineContext =
        DatabaseProvider.plus(this, context)
}
