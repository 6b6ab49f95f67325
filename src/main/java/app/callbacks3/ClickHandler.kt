package app.callbacks3

import android.os.Bundle
import app.utils.AppUtils

/**
 * Shared single-argument callback. Only type 18 does work: it fills the
 * bundle used to open a blank design.
 */
class ClickHandler(private val type: Int) : (Any?) -> Unit {
    /**
     * Any type other than 18 ignores the argument and does nothing.
     */
    override fun invoke(p0: Any?): Unit {
        when (type) {
            18 -> {
                // The argument must be a Bundle for type 18, or the cast throws.
                val bundle = p0 as Bundle
                bundle.putInt("catId", 1)
                bundle.putBoolean("isBlank", true)
                // Ratio, width and height come from shared AppUtils state, so they must be set
                // before this runs.
                bundle.putString("ratio", AppUtils.pendingTag)
                bundle.putInt("width", AppUtils.designWidth)
                bundle.putInt("height", AppUtils.designHeight)
            }
        }
        return Unit
    }
}
