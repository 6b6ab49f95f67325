/*
 * Each button gets its own instance and the fixed kind picks the action; back goes through the
 * dispatcher, so registered back callbacks get the press before the activity's default handling.
 */
package qrfragments

import android.view.View
import com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.fragments.GenerateFragment

/**
 * Header buttons of the QR generate screen: kind 0 (back) takes the activity's back step, any
 * other kind (done) asks whether to save the code.
 */
class GenerateClickListener(private val fragment: GenerateFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> fragment.requireActivity().onBackPressedDispatcher.onBackPressed()
            else -> fragment.showSaveDialog()
        }
    }
}
