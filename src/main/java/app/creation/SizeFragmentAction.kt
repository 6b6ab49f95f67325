/*
 * Holds two callbacks for the size screen, chosen by kind. Kind 0 takes an Int and shows the title
 * and icon only when it is 0. Any other kind fills sizeDialog's arguments with the subscription
 * flag and catId 3, then shows the dialog.
 */
package app.creation

import android.view.View
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.fragments.SizeFragment

class SizeFragmentAction(val fragment: SizeFragment, val kind: Int) : (Any?) -> Any? {
    override fun invoke(obj: Any?): Any? {
        when (kind) {
            0 -> {
                val intValue = obj as Int
                val b = fragment
                // Only 0 shows the views; every other value, for example 1 or -1, hides both.
                if (intValue == 0) {
                    ViewUtils.show(b.binding.titleText)
                    ViewUtils.show(b.binding.iconImage)
                } else {
                    ViewUtils.hide(b.binding.titleText)
                    ViewUtils.hide(b.binding.iconImage)
                }
                return Unit
            }
            else -> {
                val it = obj as View
                val b = fragment
                // The `!!` makes this throw if sizeDialog has not been created yet.
                val dialog = b.sizeDialog!!
                val bundle =  android.os.Bundle()
                bundle.putBoolean("isSubscribe", b.isSubscribed() == true)
                bundle.putInt("catId", 3)
                dialog.arguments = bundle
                // The arguments are set even when the fragment is detached, but show is called
                // only while isAdded, because childFragmentManager needs an attached fragment.
                if (b.isAdded) {
                    b.sizeDialog!!.show(b.childFragmentManager, "size")
                }
                return Unit
            }
        }
    }
}
