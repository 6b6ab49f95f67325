/*
 * Drives TrimActivity's timeline, info and play-icon updates in a fixed order once its MediaPlayer
 * is prepared.
 */
package app.wallpaper

import android.media.MediaPlayer
import com.brirevio.design.digital.businessadsmaker.activities.TrimActivity

/**
 * The picked video of the trim screen is ready (kind 1): its length in milliseconds becomes the
 * timeline's scale, the timeline shows the video's frames, and the selected range and its
 * estimated size are shown; the video waits paused behind the play button.
 */
class PreparedListener(private val activity: TrimActivity, private val kind: Int) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(mp: MediaPlayer) {
        // This is set first so updateVideoInfo works with the new length. A null timeline view
        // only skips the frame strip.
        activity.timelineScale = mp.duration.toFloat()
        activity.timelineView?.setVideoPath(activity.videoPath)
        activity.updateVideoInfo()
        activity.showPlayIcon()
    }
}
