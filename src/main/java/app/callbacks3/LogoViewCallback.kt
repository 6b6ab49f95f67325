/*
 * Runs one of several actions on a LogoViewAct as a one-argument function, chosen by an integer
 * code. Codes 0 to 3 handle back navigation and the ad frame (attach an AdListener, hide the
 * frame, clear it). Any other code treats the argument as a Boolean and, on first display, swaps
 * the list for the progress bar. The result is always Unit.
 */
package app.callbacks3

import android.view.View
import app.ads.AdListener
import app.helpers.AdsHelper
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.activities.LogoViewAct

class LogoViewCallback(
    val activity: LogoViewAct,
    val action: Int
) : Function1<Any?, Any?> {

    override fun invoke(input: Any?): Any? {
        val logoActivity = activity
        when (action) {
            0 -> logoActivity.onBackPressedDispatcher.onBackPressed()
            1 -> AdsHelper.attach(
                input as AdListener,
                logoActivity.binding().frameAdsLayouts!!
            )

            2 -> logoActivity.binding().frameAdsLayouts!!.visibility = View.GONE
            3 -> logoActivity.binding().frameAdsLayouts!!.removeAllViews()
            else -> {
                ViewUtils.logInfo(
                    "Is First Time: " + logoActivity.isFirstTime
                )
                // The cast runs only when isFirstTime is true, because && short-circuits; a
                // non-Boolean input then throws ClassCastException.
                if (logoActivity.isFirstTime && (input as Boolean)) {
                    ViewUtils.show(logoActivity.binding().progressBar!!)
                    ViewUtils.setGone(logoActivity.binding().recyclerView!!)
                }
            }
        }
        return Unit
    }
}
