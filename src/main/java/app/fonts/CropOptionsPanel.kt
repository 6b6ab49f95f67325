/*
 * Holds the crop panel's state: a title chosen once from the stored language preference and the
 * fragment that handles its clicks. Primary and secondary clicks go to that fragment only after it
 * is assigned, directly or through cropFragment, and long presses do nothing.
 */
package app.fonts

import android.view.View
import app.helpers.AdsHelper
import app.resources2.StringIds
import app.utils.AppUtils
import com.brirevio.design.digital.businessadsmaker.navigation.segments.CropFragment

class CropOptionsPanel : BottomMenuViewModel() {

    lateinit var clickEventCallback: CropFragment


    override fun onPrimaryClick(view: View) {
        if (this::clickEventCallback.isInitialized) clickEventCallback.onClick(view)
    }

    override fun onSecondaryClick(view: View) {
        if (this::clickEventCallback.isInitialized) clickEventCallback.onClick(view)
    }

    override fun onLongClick(view: View) {

    }

    init {
        // The language preference must be present, since !! throws when it is null; codes not
        // listed fall back to the string resource.
        title.setValue(when (AdsHelper.getPreference(AppUtils.languageKey)!!) {
            "en" -> "Crop"
            "hi" -> "क्रॉप"
            "Ar" -> "قص"
            "fr" -> "Recadrer"
            "sv" -> "Beskär"
            "pt" -> "Cortar"
            "ko" -> "자르기"
            "ja" -> "トリミング"
            else -> AdsHelper.getContext().getString(StringIds.crop)
        })
    }


    /** The panel's fragment under the name it assigns itself by. */
    var cropFragment: CropFragment
        get() = clickEventCallback
        set(value) {
            clickEventCallback = value
        }
}
