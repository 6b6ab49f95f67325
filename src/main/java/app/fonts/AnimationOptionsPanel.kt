/*
 * Holds the animation panel's state: a title chosen once from the language preference, the
 * fragment that takes its clicks, and an adapter made lazily around that fragment. The fragment
 * must be assigned before clicks are forwarded or eventCallback is read.
 */
package app.fonts

import android.view.View
import app.helpers.AdsHelper
import app.resources2.StringIds
import app.ui.adapter.AnimationAdapter
import app.utils.AppUtils
import com.brirevio.design.digital.businessadsmaker.navigation.segments.AnimationFragment

class AnimationOptionsPanel : BottomMenuViewModel() {

    var animationFragment: AnimationFragment? = null
    lateinit var clickEventCallback: AnimationFragment
    /**
     * Created on first read from whatever clickEventCallback holds then; reading this earlier
     * throws, and reassigning the field later leaves the adapter unchanged.
     */
    val eventCallback: AnimationAdapter by lazy {
        AnimationAdapter(clickEventCallback)
    }
    var position: Int =0

    init {
        // Localized title, falling back to the string resource for other languages
        title.setValue(when (AdsHelper.getPreference(AppUtils.languageKey)!!) {
            "en" -> "Anims"
            "hi" -> "एनिमेशन"
            "ar" -> "تحريك"
            "fr" -> "Animations"
            "sv" -> "Animeringar"
            "pt" -> "Animações"
            "ko" -> "애니메이션"
            "ja" -> "アニメーション"
            else -> AdsHelper.getContext().getString(StringIds.anims)
        })
    }

    override fun onPrimaryClick(view: View) {
        // Clicks that arrive before a fragment is assigned are dropped rather than throwing.
        if (this::clickEventCallback.isInitialized) clickEventCallback.onClick(view)
    }

    override fun onSecondaryClick(view: View) {
        if (this::clickEventCallback.isInitialized) clickEventCallback.onClick(view)
    }

    override fun onLongClick(view: View) {

    }


    /** The activity the animations are previewed in. */
    var activity: androidx.fragment.app.FragmentActivity? = null
}
