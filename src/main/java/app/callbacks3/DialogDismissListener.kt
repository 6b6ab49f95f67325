/*
 * Turns a dialog's dismissal into the action picked by mode. fa is cast only inside the matching
 * branch, so any mode other than 0 dismisses without touching fa.
 */
package app.callbacks3

import android.content.DialogInterface
import com.brirevio.design.digital.businessadsmaker.activities.FirstLanguageAct

/**
 * The dismiss side of DialogShowListener: mode 0 (the language screen's wait dialog) takes the
 * blur off the screen again once the dialog is gone.
 */
class DialogDismissListener(val fa: Any, val mode: Int) : DialogInterface.OnDismissListener {

    override fun onDismiss(di: DialogInterface) {
        when (mode) {
            0 -> (fa as FirstLanguageAct).setBlurEnabled(false)
        }
    }
}
