/*
 * Shows or hides the eight option rows of a MainEditOptionFragment binding, driven by a Boolean
 * passed through the Callback2 invoke hook. True hides every row and false shows them. The
 * exception is rowSeven, which reappears only while the shared
 * MainEditOptionFragment.motionEnabled flag is set. Mode 1 writes that flag, so earlier mode 1
 * calls decide whether later show passes include rowSeven.
 */
package app.editor.callbacks

import app.functions.Callback2
import com.brirevio.design.digital.businessadsmaker.navigation.segments.MainEditOptionFragment
import app.utils2.ViewUtils

/**
 * Shows or hides the edit option buttons depending on the received flag.
 * Mode 1 only stores the motion flag and hides the motion button when it is off.
 */
class OptionButtonsVisibility(
    val fragment: MainEditOptionFragment,
    val mode: Int
) : Callback2 {

    override fun invoke(param: Any?): Any? {
        // The argument must be a Boolean. Null or any other type throws at this cast.
        val state = param as Boolean
        when (mode) {
            0 -> {
                // A null binding makes the call a no-op, with no row changed.
                fragment.binding?.let { b ->
                    if (!state) {
                        ViewUtils.show(b.rowTwo, true)
                        ViewUtils.show(b.rowFive, true)
                        ViewUtils.show(b.rowFour, true)
                        ViewUtils.show(b.rowOne, true)
                        ViewUtils.show(b.rowThree, true)
                        ViewUtils.show(b.rowSix, true)
                        ViewUtils.show(b.rowEight, true)
                        // Example: after mode 1 received false, a false value here shows seven
                        // rows and leaves rowSeven hidden.
                        if (MainEditOptionFragment.motionEnabled) ViewUtils.show(b.rowSeven, true)
                    } else {
                        ViewUtils.hide(b.rowTwo)
                        ViewUtils.hide(b.rowFive)
                        ViewUtils.hide(b.rowOne)
                        ViewUtils.hide(b.rowSix)
                        ViewUtils.hide(b.rowFour)
                        ViewUtils.hide(b.rowSeven)
                        ViewUtils.hide(b.rowThree)
                        ViewUtils.hide(b.rowEight)
                    }
                }
            }
            1 -> {
                // The flag is stored even when binding is null. Only false hides rowSeven right
                // away; true waits for the next show pass of another mode.
                MainEditOptionFragment.motionEnabled = state
                fragment.binding?.let { b ->
                    if (!state) ViewUtils.hide(b.rowSeven)
                }
            }
            else -> {
                // This behaves exactly like mode 0 and only visits the rows in a different order.
                fragment.binding?.let { b ->
                    if (!state) {
                        ViewUtils.show(b.rowTwo, true)
                        ViewUtils.show(b.rowSix, true)
                        ViewUtils.show(b.rowFour, true)
                        ViewUtils.show(b.rowFive, true)
                        ViewUtils.show(b.rowOne, true)
                        ViewUtils.show(b.rowThree, true)
                        ViewUtils.show(b.rowEight, true)
                        if (MainEditOptionFragment.motionEnabled) ViewUtils.show(b.rowSeven, true)
                    } else {
                        ViewUtils.hide(b.rowTwo)
                        ViewUtils.hide(b.rowFive)
                        ViewUtils.hide(b.rowFour)
                        ViewUtils.hide(b.rowSix)
                        ViewUtils.hide(b.rowThree)
                        ViewUtils.hide(b.rowOne)
                        ViewUtils.hide(b.rowSeven)
                        ViewUtils.hide(b.rowEight)
                    }
                }
            }
        }
        return Unit
    }
}
