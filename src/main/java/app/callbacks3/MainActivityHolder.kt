package app.callbacks3

import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.activities.MainActivity

/**
 * Wraps a MainActivity so it can be passed around as one value.
 */
class MainActivityHolder(val activity: MainActivity) {

    /** Back while a panel covers home: the panel's back action runs and the panel closes. */
    fun handleBackPress() {
        activity.backCallback.invoke()
        ViewUtils.hide(activity.binding.overlayContainer)
    }

    /** Shows a bottom tab as its button does: 0 Images, 1 Video, 2 Creations. */
    fun switchToTab(index: Int) {
        val kind = when (index) {
            0 -> 3
            1 -> 2
            else -> 1
        }
        MainClickHandler(activity, kind).invoke(null)
    }
}
