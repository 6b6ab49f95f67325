/*
 * One callable serves three intro-screen callbacks, picked by lamdaIndex: 0 and 1 are clicks that
 * log and then act as a back press, and any other index fills an extras Bundle.
 */
package app.callbacks3

import android.os.Bundle
import android.view.View
import com.brirevio.design.digital.businessadsmaker.activities.FirstIntroAct
import app.utils2.ViewUtils

class FirstIntroClickHandler(
    private val act: FirstIntroAct,
    private val lamdaIndex: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (lamdaIndex) {
        0 -> {
            val it = p1 as View
            FirstIntroAct.introCode
            ViewUtils.logDebug("Skip Click", "NIRALISAVANIIIII")
            ViewUtils.logDebug("onNext Act", "NIRALISAVANIIIII")
            act.onBackPressed()
            Unit
        }

        1 -> {
            val it = p1 as View
            FirstIntroAct.introCode
            ViewUtils.logDebug("Let's Click", "NIRALISAVANIIIII")
            ViewUtils.logDebug("onNext Act", "NIRALISAVANIIIII")
            act.onBackPressed()
            Unit
        }

        else -> {
            // Here p1 must be a Bundle, or the cast throws; the keys are written into the caller's
            // Bundle in place and Unit is returned.
            val bundle = p1 as Bundle
            FirstIntroAct.introCode
            bundle.putString("AppOpen", "SplashScreen")
            bundle.putBoolean("isVideoActOpen", false)
            bundle.putBoolean("isOpenSearchAct", false)
            bundle.putBoolean("isOpenLogoAct", false)
            bundle.putString("keyword", act.keyword)
            bundle.putBoolean("isFromNotify", false)
            Unit
        }
    }
}
