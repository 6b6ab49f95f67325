package app.coroutines

import android.util.Log
import com.revenuecat.purchases.PurchasesError

class ContextOperation(val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(a: Any?, b: Any?): Any =
        when (kind) {
            2 -> invoke2(a as String, b as String)
            else -> invoke3(a as PurchasesError, b as Boolean)
        }

    /**
     * A second name of "Camera" ranks the first after it. Otherwise names compare ignoring case.
     */
    fun invoke2(albumName1: String, albumName2: String): Int =
        if (albumName2 == "Camera") 1 else albumName1.compareTo(albumName2, ignoreCase = true)

    /**
     * flag is unused; the error is only logged.
     */
    fun invoke3(error: PurchasesError, flag: Boolean): Unit {
        Log.e("TAG", "initview:MonthPackage " + error)
        return Unit
    }
}
