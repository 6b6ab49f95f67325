/*
 * Holds the flip panel's state: a localized title, the fragment that handles its clicks, and X and
 * Y rotation values that both start at 180. The fragment is set through callback or
 * clickEventCallback, and clicks reach it only once set.
 */
package app.fonts

import android.view.View
import androidx.lifecycle.MutableLiveData as M_2
import app.helpers.AdsHelper
import app.resources2.StringIds
import app.utils.AppUtils
import com.brirevio.design.digital.businessadsmaker.navigation.segments.FlipFragment

class FlipOptionsPanel : BottomMenuViewModel() {

    lateinit var clickEventCallback: FlipFragment


    override fun onPrimaryClick(view: View) {
        // Skips the click when no fragment has been assigned yet.
        if (this::clickEventCallback.isInitialized) clickEventCallback.onClick(view)
    }

    override fun onSecondaryClick(view: View) {
        if (this::clickEventCallback.isInitialized) clickEventCallback.onClick(view)
    }

    override fun onLongClick(view: View) {

    }

    /**
     * Declared above init, which assigns their starting values; Kotlin runs property initializers
     * and init blocks in declaration order.
     */
    val rotationX = M_2<Float>()
    val rotationY = M_2<Float>()

    init {
        title.setValue(when (AdsHelper.getPreference(AppUtils.languageKey)!!) {
            "en" -> "Flip"
            "hi" -> "फ्लिप"
            "Ar" -> "اقلب"
            "fr" -> "Retourner"
            "sv" -> "Vänd"
            "pt" -> "Virar"
            "ko" -> "뒤집기"
            "ja" -> "反転"
            else -> AdsHelper.getContext().getString(StringIds.flip)
        })
        rotationY.setValue(180f)
        rotationX.setValue(180f)
    }

    /** The panel's fragment under the name it assigns itself by. */
    var callback: FlipFragment
        get() = clickEventCallback
        set(value) {
            clickEventCallback = value
        }
}
