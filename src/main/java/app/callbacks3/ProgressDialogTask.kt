/*
 * Shows the progress dialog fragment for the activity's current image model. It passes the canvas
 * width and height, the subscription state, a fixed "00:05" duration and the model through the
 * fragment's arguments Bundle.
 */
package app.callbacks3

import android.os.Bundle
import android.util.Log
import app.utils.LogUtils
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.dialog.ProgressDialog

class ProgressDialogTask(
    private val activity: StoriesActivity
) {
    suspend fun run() {
        // Committing a fragment after state is saved throws IllegalStateException, so the dialog
        // is skipped instead.
        if (activity.isFinishing || activity.isDestroyed || activity.supportFragmentManager.isStateSaved) {
            Log.w(activity.TAG, "Skipping dialog show \u2192 Activity not active or state already saved")
            return
        }

        Log.d(activity.TAG, "saveVideo: Main:${LogUtils.toJson2(activity.imageModel)}")

        val storiesActivity=activity
        val width=storiesActivity.width
        val height=storiesActivity.height
        // imageModel must be set before run() is called, otherwise this throws a
        // NullPointerException.
        val model=storiesActivity.imageModel!!
        val isSub=storiesActivity.isSubscribed()

        val dialog = ProgressDialog().apply {
            arguments = Bundle().apply {
                putInt("width", width)
                putInt("height", height)
                putBoolean("isSub", isSub)
                putString("duration", "00:05")
                // The model must be Serializable to be stored in the Bundle.
                putSerializable("model", model)
            }
        }
        dialog.show(activity.supportFragmentManager, "progress_dialog")
    }
}
