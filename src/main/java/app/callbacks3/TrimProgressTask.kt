/*
 * Runs on the Timer's thread. While videoView is playing, it records the position in lastPosition
 * and posts the formatted time range to the UI thread. Once playback reaches endTimeMs, it cancels
 * playbackTimer and posts TrimActivityTask(this, 4).
 */
package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.activities.TrimActivity
import java.util.TimerTask
import app.config.AppConfig

class TrimProgressTask(val activity: TrimActivity) : TimerTask() {
    var lastPosition = 0L
    override fun run() {
        with(activity) {
            try {
                videoView?.takeIf { it.isPlaying }?.let { videoView ->
                    lastPosition = videoView.currentPosition.toLong()
                    val timeText = "${AppConfig.formatTime(lastPosition)}-${AppConfig.formatTime(endTimeMs)}"
                    runOnUiThread(ActionRunnable(0, this, timeText))

                    if (lastPosition >= endTimeMs) {
                        playbackTimer?.cancel()
                        runOnUiThread(TrimActivityTask(this, 4))
                    }
                }
            } catch (e: Exception) {
                // Catching here keeps an exception from ending the Timer's thread.
                e.printStackTrace()
            }
        }

}
}
