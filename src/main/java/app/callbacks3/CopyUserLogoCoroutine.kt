/*
 * Copies the saved user logo from the cache's UserLogo folder into two logo folders, one under
 * AppGlobals.lastTitle and one in the cache, unless the copy flag is set or no User_Logo
 * preference exists.
 */
package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import java.io.File
import kotlin.jvm.internal.Ref

suspend fun copyUserLogoCoroutine(
    copy: Ref.BooleanRef,
    activity: StoriesActivity,
) {
    if (!copy.element) {

        if (activity.sharedPreferences?.getString("User_Logo", null) != null) {
            val root = File(
                activity.cacheDir,
                "/UserLogo/"
            )
            var path = activity.sharedPreferences?.getString("User_Logo", null)
            // Only the stored path's file name is kept, so the source is always looked up under
            // the cache's UserLogo folder.
            path = File(path!!).name
            val imagePath = File(root, path)
            val _downloadPath: String = AppGlobals.lastTitle + "/logo/" + path

            activity.copyFile(imagePath, File(_downloadPath))
            activity.copyFile(imagePath, File(
                activity.cacheDir.toString() + "/logo/", path
            ))
        }
    }
}
