/*
 * Passes a CountryApiRes on to the wrapped ContinuationDispatcher. The kind only picks the log
 * line: kind 0 logs under getCountryByAPI, kinds 1 and 2 log nothing, and any other value logs
 * under callFirstCountryApi.
 */
package app.country

import app.async.ContinuationDispatcher
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.usa_user.CountryApiRes

internal class CountryApiResultHandler(val callback: ContinuationDispatcher,val kind :Int): (CountryApiRes) -> Unit {
    override operator fun invoke(p1: CountryApiRes) {
        val result = p1
        when (kind){
            0->{
                ViewUtils.log("Device resolver fallback success => ${result}","getCountryByAPI")
                callback.invoke(result)
            }
            1->{
                callback.invoke(result)
            }
            2->{
                callback.invoke(result)
            }
            else->{
                ViewUtils.log("Device resolver fallback success => ${result}","callFirstCountryApi")
                callback.invoke(result)
            }
        }
    }
}
