/*
 * Wraps a Kotlin function as a LiveData Observer and passes each new value to it; kind is stored
 * but not read.
 */
package paint.brush.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverAdapter(
	private val function: (Any?) -> Any?,
	private val kind: Int,
) : Observer<Any?>, FunctionAdapter {
	override fun onChanged(value: Any?) {
		function.invoke(value)
	}

	override fun getFunctionDelegate(): (Any?) -> Any? = function

	/**
	 * Equality and hash follow the wrapped function, so two wrappers of the same function count as
	 * the same observer.
	 */
	override fun equals(other: Any?): Boolean =
		other is Observer<*> && other is FunctionAdapter && function == other.getFunctionDelegate()

	override fun hashCode(): Int = function.hashCode()
}
