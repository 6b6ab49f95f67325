/*
 * Backs the text-effect bottom panel. It sets a localized title, holds LiveData for effect, glow,
 * colour and size, and supplies two lazily created adapters. It forwards item clicks to
 * clickEventCallback and applies colour picks to the fragment's text colour and current sticker.
 * The fragment must assign fragment (through effectCallback) and clickEventCallback first. Until
 * then clicks do nothing, and onColorChanged only moves the colour adapter's selection. loadData
 * fills effectLiveData with colours parsed from a resource array.
 */
package app.fonts

import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData as M_2
import app.common.TaggedHolder
import androidx.navigation.fragment.NavHostFragment
import app.listeners.ColorChangeListener
import app.helpers.AdsHelper
import app.resources2.ResourceIds
import app.resources2.StringIds
import app.ui.adapter.ColorAdapter
import app.ui.adapter.TextEffectAdapter
import app.utils.AppUtils
import callback.AlignmentCallback
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import com.brirevio.design.digital.businessadsmaker.navigation.segments.TextEffectFragment

class TextEffectViewModel : BottomMenuViewModel(), ColorChangeListener {
    lateinit var fragment: TextEffectFragment
    lateinit var clickEventCallback: AlignmentCallback

    val effectLiveData = M_2<Any>()
    val glowLiveData = M_2<Float>()
    val colorLiveData = M_2<Any>()
    val sizeLiveData = M_2<Int>()
    val eventHandler = TaggedHolder(this, 8)

    /**
     * These default to empty lambdas, so SeekBarCallback can run them before the fragment replaces
     * them.
     */
    var onShowCallback: () -> Unit = {}

    var onHideCallback: () -> Unit = {}

    var dispatchHandler: (Any?) -> Unit = {}

    lateinit var secondaryFragment: TextEffectFragment

    /**
     * Created on the first getColorState call (the factory is given index 0). Lazy's default
     * synchronized mode builds only one instance even if two threads ask at once.
     */
    private val colorState: Lazy<Any> = lazy(DeferredItemFactory(this, 0))
    private val styleState: Lazy<Any> = lazy(DeferredItemFactory(this, 1))

    lateinit var effect: String

    init {
        M_2<Any>()
        val selectedEffect = M_2<Int>()
        M_2<Any>()
        title.setValue(kotlin.run {
            // The !! throws if no language preference is stored. Matching is case-sensitive, so
            // "ar" would fall to the string resource rather than match "Ar".
            when (AdsHelper.getPreference(AppUtils.languageKey)!!) {
                "Ar" -> "تأثير النص"
                "en" -> "Text Effect"
                "fr" -> "Effet de texte"
                "sv" -> "Texteffekt"
                "de" -> "Texteffekt"
                "ja" -> "テキスト効果"
                "pt" -> "Efeito de texto"
                "hi" -> "पाठ प्रभाव"
                "ko" -> "텍스트 효과"
                else -> AdsHelper.getAppContext().getString(StringIds.text_effect)
            }
        })
        effect = "GLOW"
        selectedEffect.setValue(0)
    }

    /**
     * The cast throws ClassCastException if the callback is any AlignmentCallback other than
     * TextEffectFragment.
     */
    override fun onItemClick(view: View) { if (this::clickEventCallback.isInitialized) { (clickEventCallback as TextEffectFragment).onClick(view) } }
    override fun onItemSelected(view: View) { if (this::clickEventCallback.isInitialized) { (clickEventCallback as TextEffectFragment).onClick(view) } }

    /**
     * Long clicks are ignored.
     */
    override fun onItemLongClick(view: View) {
    }

    fun getColorState(): TextEffectAdapter {
        return colorState.value as TextEffectAdapter
    }

    fun getStyleState(): ColorAdapter {
        return styleState.value as ColorAdapter
    }

    override fun onColorChanged(type: Int, data: Any?) {
        // Null or non-Int data returns before anything changes.
        val color = data as Int? ?: return
        // Type 0 re-selects the current row, and any other type selects row type, e.g. type 5
        // selects row 5. Type 1 is then overridden below by black's index.
        getStyleState().setSelection(if (type == 0) {
            getStyleState().selection
        } else { type })

        // The adapter selection has already changed at this point, even when the fragment is not
        // yet assigned.
        if (this::fragment.isInitialized.not()) return
        // Type 0 opens the custom colour screen with the current colour as "selectedColor", type 1
        // resets to black, and other types apply data as the colour.
        when (type) {
            0 -> {
                val currentColor = fragment.textColor
                val action =
                    ResourceIds.action_textEffectFragment_to_customColorFragment
                val navController = NavHostFragment.findNavController(fragment)
                val bundle = Bundle()
                bundle.putInt("selectedColor", currentColor)
                navController.navigate(action, bundle)
            }

            1 -> {
                // opaque black
                fragment.textColor = -16777216
                val sticker = fragment.stickerCallback.getCurrentSticker()
                // indexOf returns -1 when black is not in colorList, and that -1 is passed to
                // setSelection unchanged.
                val colorIndex = fragment.colorList.indexOf(fragment.textColor)
                // With a null shader the paint draws in its plain colour, so any earlier shader no
                // longer overrides it.
                sticker.getTextStickerOrNull()?.paint?.shader = null
                fragment.viewModel.getStyleState().setSelection(colorIndex)

                fragment.stickerCallback.onSpacingChanged(fragment.textColor)

                val intColor = fragment.textColor
                val colorName = fragment.getString(StringIds.tempcolor)
                fragment.onColorSelect(intColor, colorName)
            }
            else -> {
                val selectedColor = color
                if (type in 0 until fragment.colorList.size) {
                    fragment.viewModel.getStyleState().setSelection(type)
                    fragment.stickerCallback.getCurrentSticker().getTextStickerOrNull()?.paint?.shader = null

                    fragment.stickerCallback.onSpacingChanged(selectedColor)

                    fragment.textColor = selectedColor

                    val intColor = selectedColor
                    val colorName = fragment.getString(StringIds.tempcolor)
                    fragment.onColorSelect(intColor, colorName)

                }
            }
        }
    }


    // The bound panel reads these: whether an effect with a strength is on, the glow width, the
    // curve radius and the two lists.
    val state = M_2<Boolean>()
    /**
     * These getters return the same LiveData objects, so a value set through progressValue1
     * reaches glowLiveData observers too.
     */
    val progressValue1: M_2<Float>
        get() = glowLiveData
    val progress: M_2<Int>
        get() = sizeLiveData
    /**
     * The first read by the binding creates the adapter through the lazy.
     */
    val textEffectAdapter: TextEffectAdapter
        get() = getColorState()
    val colorAdapter: ColorAdapter
        get() = getStyleState()

    /** The effect picked last, under the name the fragment uses. */
    var effectName: String
        get() = effect
        set(value) {
            // effectName and effect share one field, and any string is accepted.
            effect = value
        }

    /** The panel's fragment under the name it assigns itself by. */
    var effectCallback: TextEffectFragment
        get() = fragment
        set(value) {
            // Assigning this enables the fragment-dependent parts of onColorChanged.
            fragment = value
        }

    /** The panel's fragment as the listener of the effect rows, under the name the fragment assigns it by. */
    var itemClickListener: TextEffectFragment
        get() = secondaryFragment
        set(value) {
            // Reading before assignment throws UninitializedPropertyAccessException, because
            // secondaryFragment is lateinit.
            secondaryFragment = value
        }

    /** The receiver of the panel's clicks, under the name the fragment assigns it by. */
    var clickListener: AlignmentCallback
        get() = clickEventCallback
        set(value) {
            // Assigning this turns on forwarding in onItemClick and onItemSelected.
            clickEventCallback = value
        }

    /** Listener of the curve bar; it runs onShowCallback, dispatchHandler and onHideCallback. */
    val seekBarCallback = app.callbacks.SeekBarCallback(this)

    /**
     * Reads the effect colours (the text colour array) off the main thread and hands the list to
     * effectLiveData, which the panel observes to fill its colour list.
     */
    fun loadData(context: android.content.Context) {
        // The coroutine keeps only the application context, not the one passed in.
        val appContext = context.applicationContext
        viewModelScope.launch {
            val colors = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
                // Each entry is parsed, e.g. "#FF0000" becomes -65536. A malformed entry throws
                // IllegalArgumentException and the list is never posted.
                appContext.resources.getStringArray(app.resources2.ArrayIds.text_colors)
                    .map { android.graphics.Color.parseColor(it) }
            }
            effectLiveData.value = colors
        }
    }
}
