/*
 * Continuation lambda that reports its arity as a function and prints as a lambda when it has no
 * completion, otherwise as a continuation.
 */
package continuations

import app.coroutines.Continuation2
import kotlin.jvm.internal.FunctionBase
import kotlin.jvm.internal.Reflection

abstract class EditorListener(
    public final override val arity: Int,
    completion: Continuation2<Any?>?
) : ContinuationLambda(completion), FunctionBase<Any?> {
    final override fun toString(): String =
        if (completion == null)
            Reflection.renderLambdaToString(this) // this is lambda
        else
            super.toString() // this is continuation
}
