/*
 * Handles a fallback failure by logging the error text, under getCountryByAPI for kind 0 and
 * callFirstCountryApi otherwise, then calling the DismissCallback, which never receives the error
 * itself.
 */
package app.country

import app.functions.DismissCallback
import app.utils2.ViewUtils

class FallbackFailureHandler(val callback: DismissCallback,val kind :Int): (String) -> Unit {
    override operator fun invoke(p1: String) {
        val error = p1
        when (kind){
            0->{
                ViewUtils.log("Device resolver fallback failed => ${error}","getCountryByAPI")
                callback.invoke()
            }
            else->{
                ViewUtils.log("Device resolver fallback failed => ${error}","callFirstCountryApi")
                callback.invoke()
            }
        }
    }
}
