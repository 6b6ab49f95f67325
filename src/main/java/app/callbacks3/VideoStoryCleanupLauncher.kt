/*
 * Runs VideoStoryCleanupJob on the IO dispatcher, so the database lookup and file deletion stay
 * off the calling thread.
 */
package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun VideoStoryCleanupLauncher(act: VideoStoryActivity) {
    withContext(Dispatchers.IO) { VideoStoryCleanupJob(act) }
}
