/*
 * Holds the image edit panel's state: a title, four values and the fragment that handles clicks.
 * The title is chosen once at construction from the language preference and AppGlobals.isLoading,
 * so a later change of that flag does not retitle the panel. Primary, secondary and long clicks
 * all go to the fragment's onClick once it is assigned.
 */
package app.fonts

import android.graphics.Color
import android.view.View
import androidx.lifecycle.MutableLiveData as M_2
import callback.AlignmentCallback
import app.callbacks3.AppGlobals
import app.helpers.AdsHelper
import app.resources2.StringIds
import app.utils.AppUtils
import com.brirevio.design.digital.businessadsmaker.navigation.segments.ImageEditOptionFragment

class ImageEditOptionsPanel : BottomMenuViewModel() {
    lateinit var clickEventCallback: ImageEditOptionFragment

    val optionLiveData = M_2<Int>()

    override fun onPrimaryClick(view: View) {
        if (this::clickEventCallback.isInitialized) (getEventCallback() as ImageEditOptionFragment).onClick(view)
    }

    override fun onSecondaryClick(view: View) {
        if (this::clickEventCallback.isInitialized) (getEventCallback() as ImageEditOptionFragment).onClick(view)
    }

    override fun onLongClick(view: View) {
        // Long presses are handled the same way as taps, through the same onClick.
        if (this::clickEventCallback.isInitialized) (getEventCallback() as ImageEditOptionFragment).onClick(view)
    }

    /**
     * Exposes the fragment as AlignmentCallback; the handlers cast it back to
     * ImageEditOptionFragment, which succeeds since it is the same object.
     */
    fun getEventCallback(): AlignmentCallback {
        return clickEventCallback
    }

    val alphaLiveData = M_2<Float>()

    val scaleLiveData = M_2<Float>()
    val indexLiveData = M_2<Int>()


    /**
     * Alpha, scale and index all start at 0; these properties are declared above init so they
     * exist when it runs.
     */
    init {
        alphaLiveData.setValue(0f)
        scaleLiveData.setValue(0f)
        indexLiveData.setValue(0)
        if (AppGlobals.isLoading) {
            title.setValue(when (AdsHelper.getPreference(AppUtils.languageKey)!!) {
                "en" -> "Edit Video"
                "hi" -> "वीडियो संपादित करें"
                "Ar" -> "تحرير الفيديو"
                "fr" -> "Modifier la vidéo"
                "sv" -> "Redigera Video"
                "pt" -> "Editar Vídeo"
                "ko" -> "비디오 편집"
                "ja" -> "ビデオの編集"
                else -> AdsHelper.getContext().getString(StringIds.edit_video)
            })
        } else {
            title.setValue(when (AdsHelper.getPreference(AppUtils.languageKey)!!) {
                "en" -> "Edit Image"
                "hi" -> "छवि संपादित करें"
                "Ar" -> "تحرير الصورة"
                "fr" -> "Modifier l'image"
                "sv" -> "Redigera Bild"
                "pt" -> "Editar Imagem"
                "ko" -> "이미지 편집"
                "ja" -> "画像の編集"
                else -> AdsHelper.getContext().getString(StringIds.edit_image)
            })
        }
        optionLiveData.setValue(Color.BLACK)
    }

}
