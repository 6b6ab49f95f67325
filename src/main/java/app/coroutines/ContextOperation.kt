/*
 * A two-argument function object whose kind picks the behaviour: kind 2 compares album names and
 * any other kind logs a purchase error.
 */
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
     * "Camera" ranks before every other name. Otherwise names compare ignoring case.
     */
    fun invoke2(albumName1: String, albumName2: String): Int =
        if (albumName2 == "Camera" || albumName1 == "Camera") {
            // For example, ("Camera", "Zoo") gives -1, ("Zoo", "Camera") gives 1, and two "Camera"
            // names give 0.
            if (albumName1 == albumName2) 0 else if (albumName2 == "Camera") 1 else -1
        } else albumName1.compareTo(albumName2, ignoreCase = true)

    fun invoke3(error: PurchasesError, flag: Boolean): Unit {
        // The flag argument is not read.
        Log.e("TAG", "initview:MonthPackage " + error)
        return Unit
    }
}
