/*
 * Holds the color picker panel's state: a localized title, a color value that starts black, and
 * the fragment that handles its clicks, reachable as clickEventCallback or colorFragment. Primary
 * and secondary clicks reach it only once assigned, and long presses are ignored.
 */
package app.fonts

import android.graphics.Color
import android.view.View
import androidx.lifecycle.MutableLiveData as M_2
import callback.AlignmentCallback
import app.helpers.AdsHelper
import app.resources2.StringIds
import app.utils.AppUtils
import com.brirevio.design.digital.businessadsmaker.navigation.segments.CustomColorFragment

class ColorPickerOptionsPanel : BottomMenuViewModel() {

    lateinit var clickEventCallback: CustomColorFragment

    override fun onPrimaryClick(view: View) {
        if (this::clickEventCallback.isInitialized) (getEventCallback() as CustomColorFragment).onClick(view)
    }

    override fun onSecondaryClick(view: View) {
        if (this::clickEventCallback.isInitialized) (getEventCallback() as CustomColorFragment).onClick(view)
    }

    override fun onLongClick(view: View) {

    }

    /**
     * Returns the fragment typed as AlignmentCallback; the click handlers cast it back, which
     * succeeds because it is the same CustomColorFragment object.
     */
    fun getEventCallback(): AlignmentCallback {
        return clickEventCallback
    }

    /**
     * Declared above init, which sets it to black; Kotlin runs property initializers and init
     * blocks in declaration order.
     */
    val colorLiveData = M_2<Int>()


    init {
        title.setValue(when (AdsHelper.getPreference(AppUtils.languageKey)!!) {
            "en" -> "Color Picker"
            "hi" -> "ंग चुनकर"
            "Ar" -> "منتقي الألوان"
            "fr" -> "Sélecteur de couleur"
            "sv" -> "Färgväljare"
            "pt" -> "Seletor de Cor"
            "ko" -> "색상 선택기"
            "ja" -> "カラーピッカー"
            else -> AdsHelper.getContext().getString(StringIds.color_picker)
        })
        colorLiveData.setValue(Color.BLACK)
    }


    /** The panel's fragment under the name it assigns itself by. */
    var colorFragment: CustomColorFragment
        get() = clickEventCallback
        set(value) {
            clickEventCallback = value
        }
}
