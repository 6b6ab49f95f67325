/*
 * Holds the observable state of the font-format menu: a localized title, center and number labels,
 * and flags for alignment, bold, italic and underline. The constructor fills the labels once from
 * the stored language preference, so a later language change only shows in a newly built instance.
 * Clicks and taps go to the AlignmentFragment set in clickEventCallback, which is read back
 * through getAlignmentCallback. Before that field is set, they are dropped.
 */
package app.fonts

import android.view.View
import androidx.lifecycle.MutableLiveData as M_2
import app.helpers.AdsHelper
import com.brirevio.design.digital.businessadsmaker.R
import app.utils.AppUtils
import callback.AlignmentCallback
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass
import com.brirevio.design.digital.businessadsmaker.navigation.segments.AlignmentFragment

class AlignmentOptionsViewModel : BottomMenuViewModel() {
    @JvmField val centerLabel: M_2<String?> = M_2()
    @JvmField val selectedAlignment: M_2<Boolean?> = M_2()
    @JvmField val alignmentEnabled: M_2<Boolean?> = M_2()
    lateinit var clickEventCallback: AlignmentFragment
    @JvmField val boldEnabled: M_2<Boolean> = M_2()
    @JvmField val numberLabel: M_2<String?> = M_2()
    @JvmField val italicEnabled: M_2<Boolean> = M_2()
    @JvmField val underlineEnabled: M_2<Boolean> = M_2()

    init {
        MyApplicationClass.instance
        val languageKey = AppUtils.languageKey
        // The language preference is read again for each label. A few keys have inline texts,
        // every other key falls back to the string resource, and a missing preference makes !!
        // throw.
        val titleText: String = when (AdsHelper.getPreference(languageKey)!!) {
            "Ar" -> "\u062a\u0646\u0633\u064a\u0642 \u0627\u0644\u062e\u0637"
            "en" -> "Font Format"
            "fr" -> "Format de police"
            "hi" -> "\u092b\u093c\u0949\u0928\u094d\u091f \u0938\u094d\u0935\u0930\u0942\u092a"
            "ja" -> "\u30d5\u30a9\u30f3\u30c8\u5f62\u5f0f"
            "ko" -> "\uae00\uaf34 \ud615\uc2dd"
            "pt" -> "Formato da Fonte"
            "sv" -> "Teckenformat"
            else -> AdsHelper.getContext().getString(R.string.font_format)
        }
        title.setValue(titleText)
        val centerText: String = when (AdsHelper.getPreference(languageKey)!!) {
            "Ar" -> "\u0645\u0631\u0643\u0632"
            "en" -> "center"
            "fr" -> "Centre"
            "hi" -> "\u0915\u0947\u0902\u0926\u094d\u0930"
            "ja" -> "\u4e2d\u592e"
            "ko" -> "\uac00\uc6b4\ub370"
            "pt" -> "centro"
            "sv" -> "mitten"
            else -> AdsHelper.getContext().getString(R.string.center)
        }
        centerLabel.setValue(centerText)
        val numberText: String = when (AdsHelper.getPreference(languageKey)!!) {
            "Ar" -> "\u0631\u0642\u0645"
            "en" -> "number"
            "fr" -> "Num\u00e9ro"
            "hi" -> "\u0938\u0902\u0916\u094d\u092f\u093e"
            "ja" -> "\u6570"
            "ko" -> "\ubc88\ud638"
            "pt" -> "n\u00famero"
            "sv" -> "nummer"
            else -> AdsHelper.getContext().getString(R.string.number)
        }
        numberLabel.setValue(numberText)
        // Initial state: no alignment is selected or enabled, and every style toggle is off.
        selectedAlignment.setValue(false)
        alignmentEnabled.setValue(false)
        boldEnabled.setValue(false)
        italicEnabled.setValue(false)
        underlineEnabled.setValue(false)
    }

    override fun onViewClick(view: View) {
        // The callback comes back from getAlignmentCallback as AlignmentCallback and is cast again
        // to AlignmentFragment. The cast holds because that method returns this same
        // clickEventCallback.
        if (::clickEventCallback.isInitialized) {
            (getAlignmentCallback() as AlignmentFragment).onClick(view)
        }
    }

    override fun onViewTap(view: View) {
        if (::clickEventCallback.isInitialized) {
            (getAlignmentCallback() as AlignmentFragment).onClick(view)
        }
    }

    override fun onViewAttached(view: View) {
    }

    /**
     * Exposes clickEventCallback under its interface type. Calling this before the field is set
     * throws UninitializedPropertyAccessException.
     */
    fun getAlignmentCallback(): AlignmentCallback {
        return clickEventCallback
    }

    fun getSelectedAlignment(): M_2<Boolean?> {
        return selectedAlignment
    }


    fun getAlignmentEnabled(): M_2<Boolean?> {
        return alignmentEnabled
    }
}
