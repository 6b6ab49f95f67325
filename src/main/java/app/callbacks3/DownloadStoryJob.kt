/*
 * Prunes the cached Story directory for a StoriesActivity. Zip references from
 * TrendingFragment.sharedItems and from the current template are gathered and reduced to bare file
 * names. Any cache entry whose name, minus ".zip", is not among them is deleted recursively.
 * Nothing happens when imageData is null.
 */
package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.fragments.TrendingFragment
import java.io.File

class DownloadStoryJob(private val activity: StoriesActivity) {
    fun run() {
        if (activity.imageData == null) return
        try {
            for (model in TrendingFragment.sharedItems) {
                activity.items.add(model.zip)
            }
        } catch (_: Exception) {
        }

        // The current template's zip is appended so that its own folder and zip survive the
        // pruning below.
        val itemsCopy = java.util.ArrayList(activity.items + activity.imageData!!.zip)

        val fileNames = java.util.ArrayList<String>()
        try {
            for (item in itemsCopy) {
                // Example: "a/b/story12.zip" splits into ["a", "b", "story12.zip"], and the last
                // part with ".zip" removed gives "story12".
                val slashSplit = (item as String).split("/")
                if (slashSplit.isNotEmpty()) {
                    fileNames.add(slashSplit[slashSplit.size - 1].replace(".zip", ""))
                } else {
                    fileNames.add(item)
                }
            }

            // Delete cached story folders that no known zip refers to; the template being opened
            // (its folder, and its zip while it downloads) is kept.
            val storyDir = activity.hostContext.cacheDir.toString() + "/Story"
            val fileList = File(storyDir).list()
            // list() returns null when the directory is missing, so the loop is skipped instead of
            // failing.
            if (fileList != null && fileList.size != 0) {
                for (name in fileList) {
                    if (!fileNames.contains(name.removeSuffix(".zip"))) {
                        activity.deleteRecursively(File(activity.cacheDir.toString() + "/Story/" + name))
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
