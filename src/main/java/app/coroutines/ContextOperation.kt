package app.coroutines

import app.core.UnitValue
import app.functions.Function2
import android.util.Log
import com.revenuecat.purchases.PurchasesError

class ContextOperation(val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(a: Any?, b: Any?): Any =
        when (kind) {
            0 -> invoke0(a as String, b as ContextElement)
            1 -> invoke1(a as ContextSet, b as ContextElement)
            2 -> invoke2(a as String, b as String)
            else -> invoke3(a as PurchasesError, b as Boolean)
        }

    /**
     * Joins element strings with ", " and no leading separator: "" then A gives "A", then B gives
     * "A, B".
     */
    fun invoke0(acc: String, element: ContextElement): String =
        if (acc.length == 0) element.toString() else "$acc, $element"

    // Adds the element to the context, keeping an interceptor element in front of the rest.
    fun invoke1(acc: ContextSet, element: ContextElement): ContextSet {
        var result: ContextSet = element
        val remaining = acc.minusKey(element.key)
        val empty = EmptyContext.INSTANCE
        if (remaining !== empty) {
            val interceptorKey = InterceptorKey.INSTANCE
            val interceptor = remaining.get(interceptorKey) as ContextInterceptor?
            if (interceptor == null) {
                result = CombinedContext(element, remaining)
            } else {
                val withoutInterceptor = remaining.minusKey(interceptorKey)
                if (withoutInterceptor === empty) {
                    result = CombinedContext(interceptor, result)
                } else {
                    result = CombinedContext(interceptor, CombinedContext(element, withoutInterceptor))
                }
            }
        }
        return result
    }

    /**
     * A second name of "Camera" ranks the first after it. Otherwise names compare ignoring case.
     */
    fun invoke2(albumName1: String, albumName2: String): Int =
        if (albumName2 == "Camera") 1 else albumName1.compareTo(albumName2, ignoreCase = true)

    /**
     * flag is unused; the error is only logged.
     */
    fun invoke3(error: PurchasesError, flag: Boolean): UnitValue {
        Log.e("TAG", "initview:MonthPackage " + error)
        return UnitValue.INSTANCE
    }
}
