/*
 * Fills a caller-supplied Bundle with the extras for editing a saved image from StoriesActivity:
 * the file's absolute path, a ratio, the type "image", and wallpaper and logo flags. The type
 * argument selects a branch, but all four branches write the same keys with the same values.
 * Results reach the caller only through the Bundle it passed in; nothing is returned.
 * VideoBundleAction fills the same keys with the type "video".
 */
package app.callbacks3

import android.os.Bundle
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import java.io.File

internal class ImageBundleAction(
    private val type: Int,
    private val activity: StoriesActivity,
    private val file: File,
) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        // The argument must be a non-null Bundle. Anything else throws here before any key is
        // written.
        val putExtras = result as Bundle
        when (type) {
            0 -> {
                     val screenName = StoriesActivity.DEFAULT_INT
                     putExtras.putString("path", file.absolutePath)
                     val itemModel = activity.itemModel
                     // The item model's ratio wins when a model is set; otherwise the ratio held
                     // on the activity is used, even if that is null.
                     if (itemModel != null) {
                         putExtras.putString("ratio", itemModel.ratio)
                     } else {
                         putExtras.putString("ratio", activity.ratio)
                     }
                     putExtras.putString("type", "image")
                     // isWallPaper and wallPaperId are copied from the activity's wallPaperSource
                     // as a Boolean and an Int, and isFromLogo comes from the activity itself. A
                     // reader of this Bundle must use the matching getters.
                     putExtras.putBoolean("isWallPaper", activity.wallPaperSource.getBoolean("isWallPaper"))
                     putExtras.putBoolean("isFromLogo", activity.isFromLogo)
                     putExtras.putInt("wallPaperId", activity.wallPaperSource.getInt("wallPaperId"))
            }
            // Writes the same keys and values as type 0.
            1 -> {
                     val screenName = StoriesActivity.DEFAULT_INT
                     putExtras.putString("path", file.absolutePath)
                     val itemModel = activity.itemModel
                     if (itemModel != null) {
                         putExtras.putString("ratio", itemModel.ratio)
                     } else {
                         putExtras.putString("ratio", activity.ratio)
                     }
                     putExtras.putString("type", "image")
                     putExtras.putBoolean("isWallPaper", activity.wallPaperSource.getBoolean("isWallPaper"))
                     putExtras.putBoolean("isFromLogo", activity.isFromLogo)
                     putExtras.putInt("wallPaperId", activity.wallPaperSource.getInt("wallPaperId"))
            }
            // Writes the same keys and values as type 0.
            2 -> {
                     val screenName = StoriesActivity.DEFAULT_INT
                     putExtras.putString("path", file.absolutePath)
                     val itemModel = activity.itemModel
                     if (itemModel != null) {
                         putExtras.putString("ratio", itemModel.ratio)
                     } else {
                         putExtras.putString("ratio", activity.ratio)
                     }
                     putExtras.putString("type", "image")
                     putExtras.putBoolean("isWallPaper", activity.wallPaperSource.getBoolean("isWallPaper"))
                     putExtras.putBoolean("isFromLogo", activity.isFromLogo)
                     putExtras.putInt("wallPaperId", activity.wallPaperSource.getInt("wallPaperId"))
            }
            else -> {
                     // Any type other than 0, 1 or 2 lands here and writes the same keys and
                     // values as type 0.
                     val screenName = StoriesActivity.DEFAULT_INT
                     putExtras.putString("path", file.absolutePath)
                     val itemModel = activity.itemModel
                     if (itemModel != null) {
                         putExtras.putString("ratio", itemModel.ratio)
                     } else {
                         putExtras.putString("ratio", activity.ratio)
                     }
                     putExtras.putString("type", "image")
                     putExtras.putBoolean("isWallPaper", activity.wallPaperSource.getBoolean("isWallPaper"))
                     putExtras.putBoolean("isFromLogo", activity.isFromLogo)
                     putExtras.putInt("wallPaperId", activity.wallPaperSource.getInt("wallPaperId"))
            }
        }
    }
}
