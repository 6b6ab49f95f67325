/*
 * Bottom-menu entry for image effects. It fixes its localized title once, at construction, and
 * forwards both primary and secondary clicks to an ImageEffectFragment attached through callback.
 * Clicks are ignored until that fragment is attached.
 */
package app.fonts

import android.view.View
import app.utils.AppUtils
import app.resources2.StringIds
import app.helpers.AdsHelper
import com.brirevio.design.digital.businessadsmaker.navigation.segments.ImageEffectFragment

class ImageEffectOption : BottomMenuViewModel() {

    lateinit var clickEventCallback: ImageEffectFragment

    init {
        // setValue must run on the main thread, so this option has to be created there.
        title.setValue(setTitle())
    }

    override fun onPrimaryClick(view: View) {
        // The guard avoids the exception a lateinit read throws before a fragment is attached.
        if (::clickEventCallback.isInitialized) {
            clickEventCallback.onClick(view)
        }
    }

    override fun onSecondaryClick(view: View) {
        if (::clickEventCallback.isInitialized) {
            clickEventCallback.onClick(view)
        }
    }

    override fun onHover(view: View) {

    }

    private fun setTitle(): String {
        // A null language preference throws here, and a code without its own case falls back to
        // the string resource.
        return when (AdsHelper.getPreference(AppUtils.languageKey)!!) {
            "pt" -> "Efeito de Imagem"
            "fr" -> "Effet d\\'image"
            "sv" -> "Bildegenskap"
            "Ar" -> "تأثير الصورة"
            "hi" -> "छवि प्रभाव"
            "ja" -> "画像効果"
            "ko" -> "이미지 효과"
            "en" -> "Image Effect"
            else -> AdsHelper.getContext().getString(StringIds.image_effect)
        }
    }

    /** The panel's fragment under the name it assigns itself by. */
    var callback: ImageEffectFragment
        get() = clickEventCallback
        set(value) {
            clickEventCallback = value
        }
}
