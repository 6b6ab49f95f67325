/*
 * Runs one of two repeating UI steps chosen by the priority value, casting the held object to the
 * matching activity. For 27 it moves that activity's pager one page on and reposts itself on the
 * activity's handler, so it keeps repeating until removed. For 28 it reports image-render progress
 * and schedules the activity's own runnable. Any other priority does nothing.
 */
package app.dispatch2

import android.util.Log
import com.brirevio.design.digital.businessadsmaker.activities.NewForYearSubAct
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity

// runs task
public class DispatchRunnable : Runnable {
    val priority: Int
    val runnable: Any

    constructor(runnable: Any, priority: Int) {
        this.runnable = runnable
        this.priority = priority
    }

    override fun run() {

        when (priority) {
            27 -> {
                val activity = runnable as NewForYearSubAct
                val binding = activity.binding
                val next = activity.pendingRequestCount + 1
                binding.pager.setCurrentItem(next, true)
                activity.mainHandler.postDelayed(this, activity.autoScrollDelayMs)
            }
            28 -> {
                val activity = runnable as VideoStoryActivity
                val model = activity.currentItemModel
                if (model != null && !model.image!!.endsWith(".mp4", false)) {
                    // Each rendered image counts as 0.033333335 s, so 30 images give about 1000
                    // ms; the third onProgress argument turns true once that reaches the video
                    // duration.
                    val workTime = 1000 * (0.033333335f * activity.mVideoEditor.renderImageCount)
                    activity.onProgress(
                        workTime.toLong(),
                        activity.mVideoEditor.videoDuration,
                        activity.mVideoEditor.videoDuration <= workTime )
                    Log.e("VideoModule", "time downloading -> $workTime")
                    activity.mHandler.postDelayed(activity.mRunnable, 10)
                }
            }

        }

    }


}
