package app.fonts

import android.graphics.Color
import android.view.View
import androidx.lifecycle.MutableLiveData as M_2
import app.helpers.AdsHelper
import app.resources2.StringIds
import app.utils.AppUtils
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.navigation.segments.TextEditOptionFragment

/**
 * Holds the text style state as observable values, each seeded with a default in init before any
 * view observes it.
 */
class TextEditViewModel : BottomMenuViewModel() {

    val fontPathData: M_2<Any?> = M_2<Any?>()
    val textColorData: M_2<Any?> = M_2<Any?>()
    val alphaData: M_2<Any?> = M_2<Any?>()
    val rotationData: M_2<Any?> = M_2<Any?>()
    val spacingData: M_2<Any?> = M_2<Any?>()
    val alignmentData: M_2<Any?> = M_2<Any?>()
    val shadowEnabledData: M_2<Any?> = M_2<Any?>()
    val outlineEnabledData: M_2<Any?> = M_2<Any?>()
    val boldEnabledData: M_2<Any?> = M_2<Any?>()
    val decorationData: M_2<Any?> = M_2<Any?>()
    val italicEnabledData: M_2<Any?> = M_2<Any?>()
    val underlineEnabledData: M_2<Any?> = M_2<Any?>()
    val fontStyleData: M_2<Any?> = M_2<Any?>()


    lateinit var clickEventCallback: TextEditOptionFragment

    init {
        // Built-in titles for known language codes, otherwise the string resource.
        val language = AdsHelper.getPreference(MyApplicationClass.instance, AppUtils.languageKey)!!
        val defaultTitle = when (language) {
            "en" -> "Edit Text"
            "de" -> "Text bearbeiten"
            "pt" -> "Editar Texto"
            "fr" -> "Modifier le texte"
            "sv" -> "Redigera text"
            "hi" -> "संमपादित पाठ"
            "Ar" -> "تعديل النص"
            "ko" -> "텍스트 편집"
            "ja" -> "テキストを編集"
            else -> AdsHelper.getAppContext().getString(StringIds.edit_text)
        }
        titleData.setValue(defaultTitle)

        textColorData.setValue(Color.BLACK)
        fontStyleData.setValue("NORMAL")
        // Opacity starts at 50, and rotation and spacing start at zero.
        alphaData.setValue(50)
        rotationData.setValue(0f)
        spacingData.setValue(0f)

        // Default font path, read as an asset path relative to the assets root.
        fontPathData.setValue("OfflineFonts/times_new_roman.ttf")
        alignmentData.setValue("center")
        decorationData.setValue("none")

        shadowEnabledData.setValue(false)
        outlineEnabledData.setValue(false)
        boldEnabledData.setValue(false)
        italicEnabledData.setValue(false)
        underlineEnabledData.setValue(false)
    }

    override fun onViewClick(view: View) {
        if (::clickEventCallback.isInitialized) {
            clickEventCallback.onClick(view)
        }
    }

    override fun onViewTap(view: View) {
        if (::clickEventCallback.isInitialized) {
            clickEventCallback.onClick(view)
        }
    }

    /**
     * Unlike ColorEditorViewModel, attaching a view here also invokes the click callback.
     */
    override fun onViewAttached(view: View) {
        if (::clickEventCallback.isInitialized) {
            clickEventCallback.onClick(view)
        }
    }

    /** Font name and frame font size shown on the panel's buttons. */
    val fontSize = M_2<String>()
    val frameFontSize = M_2<Int>()

    /** Whether the first and the second toggle button are on. */
    val isSelected = M_2<Boolean>()
    val secondaryItemSelected = M_2<Boolean>()

    /** The panel's fragment, or null before it assigned itself. */
    var clickCallback: TextEditOptionFragment?
        get() = if (::clickEventCallback.isInitialized) clickEventCallback else null
        set(value) {
            if (value != null) clickEventCallback = value
        }

    fun requireClickCallback(): TextEditOptionFragment = clickEventCallback
}
