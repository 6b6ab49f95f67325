/*
 * Deletes cached story folders that no pending or shared template still needs. Every zip in
 * TrendingFragment's shared list is added to the activity's pending list, and those additions stay
 * there. Each pending URL and the current template's zip are reduced to a bare name, and any
 * folder under the cache Story directory whose name, minus .zip, is not among them is deleted.
 * Nothing happens when no template model is set.
 */
package app.callbacks3

import app.dispatch.DatabaseProvider
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity
import com.brirevio.design.digital.businessadsmaker.fragments.TrendingFragment
import java.io.File

internal fun VideoStoryCleanupJob(act: VideoStoryActivity) {
    DatabaseProvider.getDatabase(act.getHostContext())
    if (act.imageDataModel == null) return
    try {
        TrendingFragment.sharedItems.forEach { value ->
            act.pendingStickerList.add(value.zip)
        }
    } catch (e: Exception) {
    }
    val localPending = ArrayList(act.pendingStickerList + act.imageDataModel!!.zip)
    try {
        // Deletes cached story folders that no listed zip refers to; the template being opened
        // (its folder, and its zip while it downloads) is kept.
        val filteredList = ArrayList<String>()
        localPending.forEach { url ->
            val parts = url.split("/")
            // Example: x/y/abc.zip gives abc; split always returns at least one part.
            val name = if (parts.isNotEmpty()) parts.last().replace(".zip", "") else url
            filteredList.add(name)
        }
        val storyRootDir = "${act.getHostContext().cacheDir}/Story"
        val subDirs = File(storyRootDir).list()
        if (!subDirs.isNullOrEmpty()) {
            subDirs.forEach { dirName ->
                if (!filteredList.contains(dirName.removeSuffix(".zip"))) {
                    act.deleteRecursive(File("${act.cacheDir}/Story/$dirName"))
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
