package app.coroutines

import app.functions.Function2
import app.dispatch.DatabaseProvider

/**
 * key is fixed at construction. A single element folds once, applying operation to initial and
 * itself.
 */
public abstract class AbstractContextElement(final override val key: ContextKey) : ContextElement {
    final override fun <R> fold(initial: R, operation: Function2<R, ContextElement, R>): R =
        operation.invoke(initial, this)

    override fun get(key: ContextKey): ContextElement? = DatabaseProvider.getElement(this, key)

    override fun minusKey(key: ContextKey): ContextSet =
        DatabaseProvider.minusKey(this, key)

    final override fun plus(context: ContextSet): ContextSet =
        DatabaseProvider.plus(this, context)
}
