/*
 * Bottom-menu entry for sticker layers. It posts its localized title once, at construction, and
 * sends both click kinds to a StickerLayerFragment set through stickerLayerFragment. Clicks are
 * ignored until that fragment is set.
 */
package app.fonts

import android.view.View
import app.utils.AppUtils
import app.resources2.StringIds
import app.helpers.AdsHelper
import callback.AlignmentCallback
import com.brirevio.design.digital.businessadsmaker.navigation.segments.StickerLayerFragment

class LayerOption : BottomMenuViewModel() {

    lateinit var clickEventCallback: StickerLayerFragment

    init {
        // postValue delivers later on the main thread, so observers see a null title until then;
        // in exchange, construction may happen on any thread.
        title.postValue(setTitle())
    }

    /**
     * getClickCallback returns this same field, so the cast back to StickerLayerFragment always
     * succeeds.
     */
    override fun onPrimaryClick(view: View) { if (::clickEventCallback.isInitialized) { (getClickCallback() as StickerLayerFragment).onClick(view) } }
    override fun onSecondaryClick(view: View) { if (::clickEventCallback.isInitialized) { (getClickCallback() as StickerLayerFragment).onClick(view) } }
    override fun onHover(view: View) { }

    fun getClickCallback(): AlignmentCallback {
        return clickEventCallback
    }

    private fun setTitle(): String {
        // A null language preference throws, and codes without a case use the string resource.
        return when (AdsHelper.getPreference(AppUtils.languageKey)!!) {
            "pt" -> "Camada"
            "fr" -> "Couche"
            "sv" -> "Lager"
            "Ar" -> "الطبقة"
            "hi" -> "स्तर"
            "ja" -> "レイヤー"
            "ko" -> "레이어"
            "en" -> "Layer"
            else -> AdsHelper.getContext().getString(StringIds.layer)
        }
    }

    /** The panel's fragment under the name it assigns itself by. */
    var stickerLayerFragment: StickerLayerFragment
        get() = clickEventCallback
        set(value) {
            clickEventCallback = value
        }
}
