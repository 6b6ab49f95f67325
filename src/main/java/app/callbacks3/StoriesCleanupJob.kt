/*
 * Coroutine block that looks up the draft whose id matches StoriesActivity's current story through
 * stickerDownloader() and deletes it. It does nothing when there is no current story or no
 * matching draft.
 */
package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import app.dispatch.DatabaseProvider
import kotlinx.coroutines.CoroutineScope

class StoriesCleanupJob(val activity: StoriesActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dbInstance = DatabaseProvider.getDatabase(activity.getHostContext())
        activity.currentStory?.let { activity ->
            dbInstance.stickerDownloader().getDraftById(activity.id)?.let { entry ->
                dbInstance.stickerDownloader().delete(entry)
            }
        }
    }
}
