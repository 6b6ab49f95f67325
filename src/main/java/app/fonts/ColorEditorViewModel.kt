/*
 * Backs a colour-editing bottom panel that picks its title from the saved language code and relays
 * view clicks and taps to the TextColorFragment once one is assigned. Colour picks arrive through
 * onColorChanged, which moves the settings adapter's selection and passes the effect and colour on
 * to colorFragment. loadGradients hands off to GradientLoadLauncher, which appends two-colour
 * swatches to gradientItems and then publishes that list through selectedData.
 */
package app.fonts

import android.view.View
import androidx.lifecycle.MutableLiveData as M_2
import app.helpers.AdsHelper
import app.resources2.StringIds
import app.ui.adapter.ColorAdapter
import app.listeners.ColorChangeListener
import app.ui.model.GradientItem
import app.utils.AppUtils
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.navigation.segments.TextColorFragment
import java.util.ArrayList

class ColorEditorViewModel : BottomMenuViewModel(), ColorChangeListener {
    val itemsData: M_2<Any?> = M_2<Any?>()
    val selectedData: M_2<Any?> = M_2<Any?>()
    /**
     * The settings getter casts the lazily built value to ColorAdapter, so the factory runs only
     * on the first read of settings.
     */
    private val settingsLazy = lazy(ColorAdapterFactory(this, 0))
    val settings: ColorAdapter
        get() = settingsLazy.value as ColorAdapter
    private val gradientsLazy = lazy(ColorAdapterFactory(this, 1))
    var colorFragment: TextColorFragment? = null
    val gradientItems: ArrayList<GradientItem> = ArrayList<GradientItem>()
    lateinit var clickEventCallback: TextColorFragment

    init {
        // Built-in titles for known language codes, otherwise the string resource.
        val language = AdsHelper.getPreference(MyApplicationClass.instance, AppUtils.languageKey)!!
        // The !! on the preference throws if no language is stored; matching is case-sensitive, so
        // only "Ar", not "ar", gets the built-in Arabic title.
        val titleText = when (language) {
            "en" -> "Color Editor"
            "de" -> "Farbeditor"
            "pt" -> "Editor de Cores"
            "fr" -> "Éditeur de couleur"
            "sv" -> "Färgredigerare"
            "hi" -> "रंग संपादक"
            "Ar" -> "محرر الألوان"
            "ko" -> "색상 편집기"
            "ja" -> "カラーエディタ"
            else -> MyApplicationClass.instance!!.getString(StringIds.color_editor)
        }
        titleData.setValue(titleText)
    }

    override fun onViewClick(view: View) {
        // Until a fragment is assigned, clicks are dropped instead of reading the uninitialised
        // lateinit property.
        if (::clickEventCallback.isInitialized) {
            clickEventCallback.onClick(view)
        }
    }

    override fun onViewTap(view: View) {
        if (::clickEventCallback.isInitialized) {
            clickEventCallback.onClick(view)
        }
    }

    override fun onViewAttached(view: View) {
    }


    override fun onColorChanged(effect: Int, color: Any?) {
        // A null colour returns before the selection or the fragment is touched.
        val argb = color as Int? ?: return
        // Effect 0 keeps the adapter's current selection.
        settings.selection = if (effect == 0) settings.selection else effect
        // With no colorFragment set, the selection still changes but the pick is not passed on.
        colorFragment?.onItemClick(effect, argb)
    }


    /** The panel's fragment under the name it assigns itself by. */
    var clickCallback: TextColorFragment
        get() = clickEventCallback
        set(value) {
            clickEventCallback = value
        }

    /** Reads the gradient swatches (two colours each) into gradientItems. */
    suspend fun loadGradients(context: android.content.Context) {
        // gradientItems is never cleared here, so each call appends another full set of swatches.
        GradientLoadLauncher(this, context).load()
    }
}
