/*
 * Deletes the video row whose path matches the activity's draft, and does nothing when there is no
 * draft or no matching row.
 */
package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import app.dispatch.DatabaseProvider

class StoryRemover(private val activity: StoriesActivity) {
    suspend fun remove() {
        val db = DatabaseProvider.getDatabase(activity.getHostContext())
        val draft = activity.draftModel
        if (draft == null) return
        val video = db.stickerDownloader().findVideoByPath(draft.path)
        if (video == null) return
        db.stickerDownloader().delete(video)
    }
}
