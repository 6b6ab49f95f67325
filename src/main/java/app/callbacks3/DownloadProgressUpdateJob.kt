/*
 * Turns the bytes downloaded so far into a whole percentage and shows it on the StoriesActivity
 * toolbar, both on the progress ring and in its text label.
 */
package app.callbacks3

import android.widget.TextView
import app.utils.LogUtils
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.widgets.ProgressView
import kotlin.jvm.internal.Ref

class DownloadProgressUpdateJob(
    private val total: Long,
    private val downloadedRef: Ref.LongRef,
    private val activity: StoriesActivity
) {
    suspend fun run() {
        // Integer division truncates, so 250 of 1000 gives 25. A zero or negative total shows 0
        // rather than dividing by zero.
        val progress = if (total > 0) (downloadedRef.element * 100 / total).toInt() else 0
        LogUtils.logDebug("Download", "onDownloadComplete: $progress")
        (activity.bindingHolder.binding.toolbarPanel.progressView as ProgressView).setAngleWithProgress(progress)
        (activity.bindingHolder.binding.toolbarPanel.progressText as TextView).text =
            "$progress %"
    }
}
