/*
 * Maps clicks on TrimActivity views to actions by kind. Kind 0 goes back, kinds 1 and 2 both
 * toggle playback, and any other kind disables the next button and starts the export by posting
 * TrimActivityTask kind 1 on the main looper after 300 ms.
 */
package app.callbacks3

import android.os.Handler
import android.os.Looper
import android.view.View
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.activities.TrimActivity

class TrimClickListener(private val activity: TrimActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                activity.onBackPressed()
            }

            1 -> {
                activity.togglePlayback()
            }

            2 -> {
                activity.togglePlayback()
            }

            else -> {
                ViewUtils.disableView(activity.nextButton!!)
                Handler(Looper.getMainLooper()).postDelayed(
                    TrimActivityTask(activity, 1), 300L
                )
            }
        }
    }
}
