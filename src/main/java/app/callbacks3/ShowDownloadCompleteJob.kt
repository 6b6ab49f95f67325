/*
 * Marks the StoriesActivity download as finished and fills the toolbar progress ring to 100. It
 * then starts a one-second animation on cardFour whose end action runs ActivityTaskRunnable with
 * code 14.
 */
package app.callbacks3

import android.widget.TextView
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.widgets.ProgressView

class ShowDownloadCompleteJob(
    private val activity: StoriesActivity
) {
    suspend fun run() {
        try {
            activity.isDownloadComplete = true
            (activity.bindingHolder.binding.toolbarPanel.progressView as ProgressView).setAngleWithProgress(
                100
            )
            (activity.bindingHolder.binding.toolbarPanel.progressText as TextView).text =
                "100%"
            // alphaBy(0f) leaves alpha unchanged, so the animation serves only as a one-second
            // delay before the end action runs.
            activity.bindingHolder.binding.cardFour.animate().alphaBy(0.0f)
                .withEndAction(
                    ActivityTaskRunnable(activity, 14)
                )
                .setDuration(1000L)
                .start()
        } catch (e: Exception) {
            // Any exception, such as a failed cast of the progress views, is printed, and the
            // remaining steps are skipped.
            e.printStackTrace()
        }
    }
}
