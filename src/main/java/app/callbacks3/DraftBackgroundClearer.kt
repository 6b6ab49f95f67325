/*
 * Looks up the draft record matching draftId through the stickerDownloader DAO, sets its
 * background to an empty string and saves it; if none is found, nothing changes.
 */
package app.callbacks3

import app.dispatch.DatabaseProvider
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity

class DraftBackgroundClearer(
    private val activity: StoriesActivity,
    private val draftId: String,
) {
    suspend fun clearBackground() {
        val db = DatabaseProvider.getDatabase(activity.getHostContext())
        val draft = db.stickerDownloader().findVideoByPath(draftId)
        if (draft != null) {
            draft.background = ""
            val dao = db.stickerDownloader()
            dao.update(draft)
        }
    }
}
