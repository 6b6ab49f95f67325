/*
 * Fills a caller-supplied Bundle with the extras for editing a video from VideoStoryActivity: the
 * path, the type "video", and the ratio, type and pid of the activity's imageDataModel. Both
 * branches write the same keys with the same values, so the type argument changes nothing.
 */
package app.callbacks3

import android.os.Bundle
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity

internal class VideoBundleAction(
    private val type: Int,
    private val activity: VideoStoryActivity,
    private val path: String,
) : (Any?) -> Unit {

    override fun invoke(outputDataUri: Any?) {
        val extras = outputDataUri as Bundle
        when (type) {
            0 -> {
                     val screenName = VideoStoryActivity.INITIAL_INDEX
                     extras.putString("path", path)
                     extras.putString("type", "video")
                     // When imageDataModel is null, ratio and isWallPaper are stored as null
                     // strings. The pid line that follows then throws, after those earlier keys
                     // have already been written.
                     extras.putString("ratio", activity.imageDataModel?.ratio)
                     // Unlike ImageBundleAction, isWallPaper is stored here as a String. A reader
                     // must use getString for this Bundle.
                     extras.putString("isWallPaper", activity.imageDataModel?.type)
                     extras.putInt("wallPaperId", activity.imageDataModel?.pid!!)
            }
            else -> {
                     // Any nonzero type writes exactly what type 0 writes.
                     val screenName = VideoStoryActivity.INITIAL_INDEX
                     extras.putString("path", path)
                     extras.putString("type", "video")
                     extras.putString("ratio", activity.imageDataModel?.ratio)
                     extras.putString("isWallPaper", activity.imageDataModel?.type)
                     extras.putInt("wallPaperId", activity.imageDataModel?.pid!!)
            }
        }
    }
}
