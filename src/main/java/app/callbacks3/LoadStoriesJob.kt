/*
 * Runs DownloadStoryJob for the given StoriesActivity on the IO dispatcher and suspends the caller
 * until it finishes.
 */
package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadStoriesJob(
    private val activity: StoriesActivity
) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            DownloadStoryJob(activity).run()
        }
    }
}
