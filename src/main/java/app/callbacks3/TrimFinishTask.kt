/*
 * Closes TrimActivity with result code 105 and an Intent whose outputPath extra holds
 * activity.titleText, after dismissing any progress dialog.
 */
package app.callbacks3

import android.content.Intent
import com.brirevio.design.digital.businessadsmaker.activities.TrimActivity

// ── finish trim task ───────────────────────────────────────────────────────────

class TrimFinishTask(private val activity: TrimActivity) {

    fun run() {
        // A failure to dismiss is ignored, so the result is still set.
        try {
            activity.progressDialog?.dismiss()
        } catch (e: Exception) { }

        val intent = Intent()
        intent.putExtra("outputPath", activity.titleText)
        activity.setResult(105, intent)
        activity.finish()
    }
}
