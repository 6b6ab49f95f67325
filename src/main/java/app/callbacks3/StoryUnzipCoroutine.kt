/*
 * Finishes a story download. It sets the progress view to 100%, unpacks the cached zip into the
 * Story folder, records the extracted path and runs the completion step on the main thread. If the
 * zip is missing, nothing happens after the progress update.
 */
package app.callbacks3

import android.widget.TextView
import app.receiver.FileUtils
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity
import com.brirevio.design.digital.businessadsmaker.widgets.ProgressView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

suspend fun storyUnzipCoroutine(activity: VideoStoryActivity, zipName:String){
    (activity.binding.downloadLayout.progressLayout.progressView as ProgressView).setAngleWithProgress(100)
    (activity.binding.downloadLayout.progressLayout.progressText as TextView).text = "${100}%"
    // For example, zipName a.zip gives <cacheDir>/Story/a.zip, and the archive unpacks under the
    // name a.
    val zipPath = activity.cacheDir.toString() + "/Story/" + zipName
    if (File(zipPath).exists()){
        val sourceZipFilePath = File(zipPath)
        if (sourceZipFilePath.exists()) {
            try {
                // An unzip failure is logged and the screen is left, as after a failed download.
                // The folder path is not set and completion does not run.
                FileUtils.unzipArchive(sourceZipFilePath,File(activity.cacheDir.toString() + "/Story"), zipName.replace(".zip",""))
            } catch (e: Exception) {
                e.printStackTrace()
                // Going back on an unzip failure has to run on the main dispatcher because it
                // touches the activity's UI.
                withContext(Dispatchers.Main) { activity.onBackPressed() }
                return
            }
            // Set only after a successful unzip. replace removes every ".zip" in the path text, so
            // <cacheDir>/Story/a.zip becomes <cacheDir>/Story/a.
            AppGlobals.lastTitle = zipPath.replace(".zip", "")
            withContext(Dispatchers.Main) { DownloadCompleteCoroutine(activity, null).invokeSuspend(Unit) }
        }
    }
}
