/*
 * Reacts to a dialog being shown, with mode deciding what fa must be: mode 0 casts it to
 * FirstLanguageAct and turns on blur, and any other mode treats it as an EditDialog and animates
 * its header and content.
 */
package app.callbacks3

import android.content.DialogInterface
import android.util.Log
import androidx.constraintlayout.motion.widget.MotionLayout
import com.brirevio.design.digital.businessadsmaker.activities.FirstLanguageAct
import com.brirevio.design.digital.businessadsmaker.fragments.EditDialog

class DialogShowListener(val fa : Any, val mode:Int) : DialogInterface.OnShowListener {


    override fun onShow(di: DialogInterface) {
        when (mode) {
            0 -> {
                val fl = (fa as FirstLanguageAct)
                fl.setBlurEnabled(true)
            }
            else -> {
                Log.d("EditDialog", "onCreateView: ")
                val dialog = (fa as EditDialog)
                (dialog.binding.hed as MotionLayout).transitionToEnd()
                // The content starts fading in 400 ms after the dialog shows and takes 200 ms.
                dialog.binding.contentLayout.animate()?.alphaBy(1f)?.setDuration(200L)?.setStartDelay(400L)?.start()
            }
        }
    }


}
