package app.callbacks3

import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity
import com.brirevio.design.digital.businessadsmaker.activities.ViewActivity

/**
 * Last step of the video editor's export (kind 0): the preview screen opens with the exported
 * video (path, type "video" and the template's ratio), as the poster editor's video export does.
 */
class StoryAction(private val kind: Int, private val activity: VideoStoryActivity, private val path: String) : Runnable {
    override fun run() {
        ViewUtils.openActivity(activity, ViewActivity::class.java) { bundle ->
            bundle.putString("path", path)
            bundle.putString("type", "video")
            bundle.putString("ratio", activity.imageDataModel?.ratio ?: "1:1")
            bundle.putBoolean("isWallPaper", false)
            bundle.putBoolean("isFromLogo", false)
        }
    }
}
