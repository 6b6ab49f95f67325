/*
 * Fills a Bundle for opening the video at the given path. It copies the ratio, wallpaper flag and
 * id of the activity's selected image, along with the activity's fromLogo flag. Kind 0 and every
 * other kind write the same keys and values.
 */
package app.callbacks3

import android.os.Bundle
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity

class VideoOpenBundleFiller(
    private val kind: Int,
    private val activity: StoriesActivity,
    private val path: String
) : (Bundle) -> Unit {

    override fun invoke(bundle: Bundle) {
        when (kind) {
            0 -> {
                bundle.putString("path", path)
                bundle.putString("type", "video")
                // With no selected image, ratio falls back to "1:1", isWallPaper to false and
                // wallPaperId to null.
                bundle.putString("ratio", activity.selectedImage?.getRatio() ?: "1:1")
                bundle.putBoolean("isWallPaper", activity.selectedImage?.getIsWallPaper() == true)
                bundle.putBoolean("isFromLogo", activity.fromLogo)
                bundle.putString("wallPaperId", activity.selectedImage?.getId())
            }
            else -> {
                bundle.putString("path", path)
                bundle.putString("type", "video")
                bundle.putString("ratio", activity.selectedImage?.getRatio() ?: "1:1")
                bundle.putBoolean("isWallPaper", activity.selectedImage?.getIsWallPaper() == true)
                bundle.putBoolean("isFromLogo", activity.fromLogo)
                bundle.putString("wallPaperId", activity.selectedImage?.getId())
            }
        }
    }
}
