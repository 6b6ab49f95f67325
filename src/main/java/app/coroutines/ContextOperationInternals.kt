// Out of the build: R8-merged internals of app.coroutines.ContextOperation: kinds 0 and 1 are kotlin's CoroutineContext toString fold and CombinedContext plus (ContextSet/ContextElement/InterceptorKey are stdlib internals); the app kinds are 2 (gallery album order, via app.gallery.query.ComparatorAdapter) and 3 (RevenueCat offering error log).
package app.coroutines

// imports moved from the app class
import app.core.UnitValue
import app.functions.Function2


// Members moved verbatim from ContextOperation.kt.
class ContextOperationInternals {
            /**
             * kind picks the fold: 0 joins element strings, 1 adds an element to a context; each
             * casts both arguments to what its method expects, so a mismatched argument throws
             * ClassCastException.
             */
            0 -> invoke0(a as String, b as ContextElement)
            1 -> invoke1(a as ContextSet, b as ContextElement)
    /**
     * Joins element strings with ", " and no leading separator: "" then A gives "A", then B gives
     * "A, B".
     */
    fun invoke0(acc: String, element: ContextElement): String =
        if (acc.length == 0) element.toString() else "$acc, $element"

    // Adds the element to the context, keeping an interceptor element in front of the rest.
    fun invoke1(acc: ContextSet, element: ContextElement): ContextSet {
        var result: ContextSet = element
        // Removing the element's key first means an element whose key is already present replaces
        // the old one rather than appearing twice.
        val remaining = acc.minusKey(element.key)
        val empty = EmptyContext.INSTANCE
        // When nothing else remains, the element alone is the result.
        if (remaining !== empty) {
            val interceptorKey = InterceptorKey.INSTANCE
            val interceptor = remaining.get(interceptorKey) as ContextInterceptor?
            if (interceptor == null) {
                result = CombinedContext(element, remaining)
            } else {
                val withoutInterceptor = remaining.minusKey(interceptorKey)
                // Example: if remaining holds only interceptor I, the result is Combined(I,
                // element); if it also holds E, the result is Combined(I, Combined(element, E)).
                if (withoutInterceptor === empty) {
                    result = CombinedContext(interceptor, result)
                } else {
                    result = CombinedContext(interceptor, CombinedContext(element, withoutInterceptor))
                }
            }
        }
        return result
    }

}
