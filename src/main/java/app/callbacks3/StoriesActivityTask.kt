/*
 * Wraps five StoriesActivity actions in one () -> Unit and chooses among them by kind when
 * invoked. Kinds 2 and 3 are alternative failure paths for a video conversion. Both release the
 * wake lock, dismiss a showing progress dialog, show a failed_to_convert toast and stop
 * ExportService, and kind 3 also deletes the file at currentFontFamily.
 */
package app.callbacks3

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Toast
import app.services.ConvertService as ExportService
import app.resources2.StringIds
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import java.io.File

class StoriesActivityTask(
    private val activity: StoriesActivity,
    private val kind: Int,
) : () -> Unit {
    fun invoke0() {
        activity.mVideoEditor.destroy()
    }

    fun invoke1() {
        // Runs ActivityTaskRunnable kind 12 on the main thread after 1.5 seconds.
        Handler(Looper.getMainLooper()).postDelayed(ActivityTaskRunnable(activity, 12), 1500L)
    }

    fun invoke2() {
        activity.releaseWakeLock()
        // The dialog and the toast are skipped once the activity is finishing, but the service is
        // stopped in every case.
        if (!activity.isFinishing()) {
            val targetActivity = activity
            if (targetActivity.progressDialog != null && activity.progressDialog!!
                    .isShowing()
            ) {
                activity.progressDialog?.dismiss()
            }
            Toast.makeText(
                activity,
                activity.getString(StringIds.failed_to_convert),
                Toast.LENGTH_SHORT
            ).show()
        }
        val intent = Intent(activity, ExportService::class.java)
        intent.putExtra("text", "Video convert failed")
        activity.stopService(intent)
    }

    fun invoke3() {
        try {
            activity.releaseWakeLock()
            val targetActivity = activity
            if (!targetActivity.isFinishing()) {
                Log.d(
                    activity.screenName,
                    "addSticker: Video--->4"
                )
                if (activity.progressDialog != null && activity.progressDialog!!
                        .isShowing()
                ) {
                    activity.progressDialog?.dismiss()
                }
            }
            // Unlike in kind 2, this toast is shown even when the activity is finishing.
            Toast.makeText(
                activity,
                activity.getString(StringIds.failed_to_convert),
                Toast.LENGTH_SHORT
            ).show()
            Log.e("qwerty", "onFailure")
            if (File(activity.currentFontFamily).exists()) {
                File(activity.currentFontFamily).delete()
            }
        } catch (e: Exception) {
            // A failure anywhere above is only printed, so the service below is still stopped.
            e.printStackTrace()
        }

        val intent = Intent(activity, ExportService::class.java)
        intent.putExtra("text", "Video convert failed")
        activity.stopService(intent)
    }

    fun invoke4() {
        activity.stickerView.visibility = View.VISIBLE
    }

    override fun invoke() {
        // Any kind other than 0 to 3 shows the sticker view.
        when (kind) {
            0 -> invoke0()
            1 -> invoke1()
            2 -> invoke2()
            3 -> invoke3()
            else -> invoke4()
        }
    }
}
