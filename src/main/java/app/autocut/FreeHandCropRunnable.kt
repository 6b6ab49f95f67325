/*
 * Runs one UI step on the free-hand crop activity, chosen by kind. Kind 0 enables the action
 * button, and kinds 2 and 3 enable the done button. Kind 4 sets the draw view's erase offset to
 * 50. Kind 1 attaches the draw and overlay views centred in mainLayout. Any other kind closes the
 * progress dialog and shows cutBitmap, unless the activity is finishing.
 */
package app.autocut

import android.util.Log
import android.widget.ImageButton
import android.widget.RelativeLayout
import com.brirevio.design.digital.businessadsmaker.autoCutImageModule.activity.FreeHandCropNewActivity
import com.brirevio.design.digital.businessadsmaker.autoCutImageModule.activity.actionButton

class FreeHandCropRunnable(private val activity: FreeHandCropNewActivity, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                (activity.binding.actionButton as ImageButton).isEnabled = true
            }
            1 -> {
                val cropActivity = activity
                Log.d("EditImageActivity", "performAction: main Layout" + cropActivity.mainLayout!!.width + "=" + cropActivity.mainLayout!!.height)
                try {
                    // The draw view and the overlay get the same LayoutParams object, so both are
                    // centred alike.
                    val layoutParams = cropActivity.drawView!!.layoutParams as RelativeLayout.LayoutParams
                    // -1 is RelativeLayout.TRUE, which turns the rule on.
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1)
                    cropActivity.drawView!!.layoutParams = layoutParams
                    cropActivity.overlayView!!.layoutParams = layoutParams
                    cropActivity.overlayView!!.requestLayout()
                    // Indexes 0 and 1 keep the overlay above the draw view.
                    cropActivity.mainLayout!!.addView(cropActivity.drawView, 0)
                    cropActivity.mainLayout!!.addView(cropActivity.overlayView, 1)
                    Log.d("EditImageActivity", "performAction: main Layout" + cropActivity.drawView!!.width + "=" + cropActivity.drawView!!.height)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            2 -> {
                activity.doneButton.isEnabled = true
            }
            3 -> {
                activity.doneButton.isEnabled = true
            }
            4 -> {
                val cropActivity = activity
                cropActivity.drawView!!.setEraseOffset(50)
            }
            else -> {
                val cropActivity = activity
                // Nothing is shown once the activity is finishing, so no dialog is touched on a
                // window that is closing.
                if (!cropActivity.isFinishing) {
                    val dialog = cropActivity.progressDialog
                    dialog?.dismiss()
                    // When cutBitmap is null, nothing is shown.
                    FreeHandCropNewActivity.cutBitmap?.let { mutable -> FreeHandCropNewActivity.showCutBitmap(cropActivity, mutable) }
                }
            }
        }
    }
}
