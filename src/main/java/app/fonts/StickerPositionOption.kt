/*
 * Bottom-menu entry for positioning that forwards both click kinds to a StickerPositionFragment
 * set through stickerPositionFragment. Its title comes from one of two localized sets, chosen by
 * AppGlobals.isLoading at construction. Clicks are ignored until the fragment is set.
 */
package app.fonts

import android.view.View
import app.utils.AppUtils
import app.resources2.StringIds
import app.helpers.AdsHelper
import callback.AlignmentCallback
import com.brirevio.design.digital.businessadsmaker.navigation.segments.StickerPositionFragment
import app.callbacks3.AppGlobals

class StickerPositionOption : BottomMenuViewModel() {

    lateinit var clickEventCallback: StickerPositionFragment

    init {
        // The flag is read only here, so a later change to AppGlobals.isLoading leaves the title
        // unchanged. setValue also requires the main thread.
        title.setValue(
            if (AppGlobals.isLoading) {

                setTitle1()

            } else {

                setTitle2()

            }
        )
    }

    override fun onPrimaryClick(view: View) {
        // The guard stops the lateinit read from throwing when no fragment is attached yet.
        if (::clickEventCallback.isInitialized) {
            (getClickCallback() as StickerPositionFragment).onClick(view)
        }
    }

    override fun onSecondaryClick(view: View) {
        if (::clickEventCallback.isInitialized) {
            (getClickCallback() as StickerPositionFragment).onClick(view)
        }
    }

    override fun onHover(view: View) {

    }

    /**
     * Returns the fragment typed as AlignmentCallback. The click handlers cast it back, which
     * always succeeds.
     */
    fun getClickCallback(): AlignmentCallback {
        return clickEventCallback
    }

    private fun setTitle2(): String {
        // Used when isLoading is false. A null language preference throws, and codes without a
        // case fall back to the font_position resource.
        return when (AdsHelper.getPreference(AppUtils.languageKey)!!) {
            "pt" -> "Posição da Fonte"
            "fr" -> "Position de la police"
            "sv" -> "Teckenposition"
            "Ar" -> "موقع الخط"
            "hi" -> "फ़ॉन्ट की स्थिति"
            "ja" -> "フォントの位置"
            "ko" -> "글꼴 위치"
            "en" -> "Font Position"
            else -> AdsHelper.getContext().getString(StringIds.font_position)
        }
    }

    private fun setTitle1(): String {
        // Used when isLoading is true; codes without a case fall back to the position resource.
        return when (AdsHelper.getPreference(AppUtils.languageKey)!!) {
            "pt" -> "POSIÇÃO"
            "fr" -> "POSITION"
            "sv" -> "POSITION"
            "Ar" -> "الموقع"
            "hi" -> "पद"
            "ja" -> "位置"
            "ko" -> "위치"
            "en" -> "POSITION"
            else -> AdsHelper.getContext().getString(StringIds.position)
        }
    }

    /** The panel's fragment under the name it assigns itself by. */
    var stickerPositionFragment: StickerPositionFragment
        get() = clickEventCallback
        set(value) {
            clickEventCallback = value
        }
}
