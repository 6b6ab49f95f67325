/*
 * Holds the text-editing panel's state as live data, seeded in init with a language-dependent
 * title and defaults: black, normal style, centred, no decoration and every flag off. Clicks, taps
 * and attach events are all forwarded to the TextEditOptionFragment once it has assigned itself,
 * and they are dropped before then. The set methods store values handed back by other text panels.
 * Each style-flag setter writes a differently named flag field, following the mapping in its
 * comment, and the two numeric setters parse their argument into a float.
 */
package app.fonts

import android.graphics.Color
import android.view.View
import androidx.lifecycle.MutableLiveData as M_2
import app.helpers.AdsHelper
import app.resources2.StringIds
import app.utils.AppUtils
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.navigation.segments.TextEditOptionFragment

class TextEditViewModel : BottomMenuViewModel() {

    val fontPathData: M_2<String?> = M_2<String?>()
    val textColorData: M_2<Int?> = M_2<Int?>()
    val alphaData: M_2<Int?> = M_2<Int?>()
    val rotationData: M_2<Float?> = M_2<Float?>()
    val spacingData: M_2<Float?> = M_2<Float?>()
    val alignmentData: M_2<String?> = M_2<String?>()
    val shadowEnabledData: M_2<Boolean?> = M_2<Boolean?>()
    val outlineEnabledData: M_2<Boolean?> = M_2<Boolean?>()
    val boldEnabledData: M_2<Boolean?> = M_2<Boolean?>()
    val decorationData: M_2<String?> = M_2<String?>()
    val italicEnabledData: M_2<Boolean?> = M_2<Boolean?>()
    val underlineEnabledData: M_2<Boolean?> = M_2<Boolean?>()
    val fontStyleData: M_2<String?> = M_2<String?>()


    lateinit var clickEventCallback: TextEditOptionFragment

    init {
        // Built-in titles for known language codes, otherwise the string resource.
        val language = AdsHelper.getPreference(MyApplicationClass.instance, AppUtils.languageKey)!!
        // The !! on the preference throws if no language is stored; the "Ar" code is matched
        // case-sensitively, so "ar" falls through to the string resource.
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

        // Color.BLACK is opaque black, 0xFF000000.
        textColorData.setValue(Color.BLACK)
        fontStyleData.setValue("NORMAL")
        alphaData.setValue(50)
        rotationData.setValue(0f)
        spacingData.setValue(0f)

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
     * Unlike the colour editor, attaching a view here also counts as a click on the fragment.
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
            // A null assignment is ignored, so a stored fragment cannot be cleared through this
            // property; reads give null instead of throwing while none is stored.
            if (value != null) clickEventCallback = value
        }

    /**
     * Throws UninitializedPropertyAccessException if called before a fragment was assigned.
     */
    fun requireClickCallback(): TextEditOptionFragment = clickEventCallback

    // The values the text panels hand back (nav results), stored in the panel's live data. The
    // style flags are kept in the order the alignment panel takes them: bold, italic, underline,
    // number list and capitals (shadowEnabledData, underlineEnabledData, outlineEnabledData,
    // boldEnabledData, italicEnabledData).
    fun setFontStyleData(value: String?) {
        fontStyleData.value = value
    }

    fun setTempColorData(value: Int?) {
        textColorData.value = value
    }

    fun setAlignmentData(value: Any?) {
        // Any value is stored as its toString() text, and null clears the alignment.
        alignmentData.value = value?.toString()
    }

    fun setDecorationData(value: Any?) {
        decorationData.value = value?.toString()
    }

    fun setD3XData(value: Any?) {
        // Text that is not a number stores null; for example, "12.5" gives 12.5f and "abc" gives
        // null.
        rotationData.value = value?.toString()?.toFloatOrNull()
    }

    fun setD3YData(value: Any?) {
        spacingData.value = value?.toString()?.toFloatOrNull()
    }

    fun setIsBoldData(value: Boolean?) {
        shadowEnabledData.value = value
    }

    fun setIsItalicData(value: Boolean?) {
        underlineEnabledData.value = value
    }

    fun setIsUnderLineData(value: Boolean?) {
        outlineEnabledData.value = value
    }

    fun setNumberListData(value: Boolean?) {
        boldEnabledData.value = value
    }

    fun setIsCapitalData(value: Boolean?) {
        italicEnabledData.value = value
    }
}
