/*
 * Backs the font-size bottom panel. It sets a localized title from the stored language preference,
 * which must exist or the !! throws. It holds LiveData for an Int value, a Float value and an
 * enabled state. Item clicks and selections go to the assigned TextSizeFragment and are dropped
 * until it is set.
 */
package app.fonts

import android.view.View
import androidx.lifecycle.MutableLiveData as M_2
import app.helpers.AdsHelper
import app.resources2.StringIds
import app.utils.AppUtils
import com.brirevio.design.digital.businessadsmaker.navigation.segments.TextSizeFragment

class TextSizeViewModel : BottomMenuViewModel() {
    lateinit var clickEventCallback: TextSizeFragment

    val fontLiveData = M_2<Int>()
    val boldLiveData = M_2<Float>()
    val italicLiveData = M_2<Int>()
    val enabledLiveData = M_2<Boolean>()

    init {
        val selectedSize = M_2<Int>()
        val sizeChanged = M_2<Boolean>()
        selectedSize.setValue(0)
        title.setValue(kotlin.run {
            // Unmatched language codes, including lowercase "ar", fall back to the font_size
            // string resource.
            when (AdsHelper.getPreference(AppUtils.languageKey)!!) {
                "Ar" -> "حجم الخط"
                "en" -> "Font Size"
                "fr" -> "Taille de police"
                "hi" -> "फ़ॉन्ट का आकार"
                "de" -> "Schriftgröße"
                "ja" -> "フォントサイズ"
                "sv" -> "Teckenstorlek"
                "ko" -> "글꼴 크기"
                "pt" -> "Tamanho da Fonte"
                else -> AdsHelper.getAppContext().getString(StringIds.font_size)
            }
        })

        sizeChanged.setValue(false)
    }

    override fun onItemClick(view: View) {
        // clickEventCallback is lateinit, and this check keeps clicks that arrive before
        // assignment from throwing.
        if (this::clickEventCallback.isInitialized) {
            clickEventCallback.onClick(view)
        }
    }

    override fun onItemSelected(view: View) {
        if (this::clickEventCallback.isInitialized) {
            clickEventCallback.onClick(view)
        }
    }

    /**
     * Long clicks are ignored.
     */
    override fun onItemLongClick(view: View) {
    }

    // The bound seek bar reads the panel's values under these names: the main value (size or
    // opacity), the spacing value, whether the panel is enabled and which value it edits.
    val progress: M_2<Int>
        get() = fontLiveData
    /**
     * progress and progressValue return the same fontLiveData, so an update through either reaches
     * observers of both.
     */
    val progressValue: M_2<Int>
        get() = fontLiveData
    val progressValue1: M_2<Float>
        get() = boldLiveData
    val state: M_2<Boolean>
        get() = enabledLiveData
    /**
     * This returns the titleLiveData object itself, so the panel reads the same instance.
     */
    val type: M_2<String>
        get() = titleLiveData
}
