/*
 * Declares a continuation whose resumeWith takes an untyped result, together with the coroutine
 * context it runs in.
 */
package app.coroutines

import kotlin.coroutines.CoroutineContext as ContextSet

public interface Continuation<in T> {

    public fun resumeWith(result: Any?)

    public val context: ContextSet
}
