/*
 * Bottom-menu entry for spacing. It holds the spacing values as LiveData and forwards both click
 * kinds to a SpacingFragment set through spacingFragment. letterSpacingLive and lineSpacingLive
 * return spacingYLive and spacingZLive themselves, so writes through either name reach the same
 * observers.
 */
package app.fonts

import android.view.View
import androidx.lifecycle.MutableLiveData as M_2
import app.utils.AppUtils
import app.resources2.StringIds
import app.helpers.AdsHelper
import callback.AlignmentCallback
import com.brirevio.design.digital.businessadsmaker.navigation.segments.SpacingFragment

class SpacingOption : BottomMenuViewModel() {

    lateinit var clickEventCallback: SpacingFragment

    /**
     * X, start and end hold Int, Y and Z hold Float, and the mode holds a Boolean. None is seeded,
     * so each reads null until it is first set.
     */
    val spacingXLive = M_2<Int>()
    val spacingYLive = M_2<Float>()
    val spacingZLive = M_2<Float>()
    val spacingStartLive = M_2<Int>()
    val spacingEndLive = M_2<Int>()
    val spacingModeLive = M_2<Boolean>()

    init {
        // Using setValue ties construction to the main thread.
        title.setValue(setTitle())
    }

    /**
     * Clicks are dropped until spacingFragment is assigned. The cast succeeds because
     * getClickCallback returns that same field.
     */
    override fun onPrimaryClick(view: View) { if (::clickEventCallback.isInitialized) { (getClickCallback() as SpacingFragment).onClick(view) } }
    override fun onSecondaryClick(view: View) { if (::clickEventCallback.isInitialized) { (getClickCallback() as SpacingFragment).onClick(view) } }
    override fun onHover(view: View) { }

    fun getClickCallback(): AlignmentCallback {
        return clickEventCallback
    }

    private fun setTitle(): String {
        // A null preference throws, and unmatched codes use the string resource.
        return when (AdsHelper.getPreference(AppUtils.languageKey)!!) {
            "pt" -> "Espaçamento"
            "fr" -> "Espacement"
            "sv" -> "Avstånd"
            "Ar" -> "التباعد"
            "hi" -> "स्थान"
            "ja" -> "スペーシング"
            "ko" -> "간격"
            "en" -> "Spacing"
            else -> AdsHelper.getContext().getString(StringIds.spacing)
        }
    }


    /** The panel's fragment under the name it assigns itself by. */
    var spacingFragment: SpacingFragment
        get() = clickEventCallback
        set(value) {
            clickEventCallback = value
        }

    /** Letter spacing (spacingYLive) and line spacing (spacingZLive) under the names the spacing observer reads. */
    val letterSpacingLive: M_2<Float> get() = spacingYLive
    val lineSpacingLive: M_2<Float> get() = spacingZLive
}
