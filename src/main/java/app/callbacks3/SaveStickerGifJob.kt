/*
 * Caches a sticker search result in the database and then shows it on the main thread. run looks
 * up an entry for the query. Only when none exists does it insert a ClipRequest holding the
 * category, the query, the cached GIF path and the items serialized to JSON with Gson.
 * ShowStickerResultJob then runs with the same callback and sticker id.
 */
package app.callbacks3

import app.dispatch.DatabaseProvider
import com.google.gson.Gson
import com.brirevio.design.digital.businessadsmaker.activities.GraphicSearchActivity
import app.data.ClipRequest
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveStickerGifJob(
    private val activity: GraphicSearchActivity,
    private val query: String,
    private val stickerIdRef: Ref.ObjectRef<String>,
    private val items: ArrayList<Any?>,
    private val categoryId: Int,
    private val callback: PathCallback
) {
    suspend fun run() {
        val db = DatabaseProvider.getDatabase(activity.hostContext)
        val existing = db.includedLayouts().getByImage(query)
        // Only store the entry when nothing is cached for this query yet
        if (existing == null) {
            val path =
                activity.hostContext.cacheDir.toString() + "/StickerGif/" + stickerIdRef.element
            db.includedLayouts()
                .insert(ClipRequest(0, categoryId, query, path, Gson().toJson(items)))
        }
        // The switch to Main happens whether or not a row was inserted, so queries that were
        // already cached still reach the result job.
        withContext(Dispatchers.Main) {
            ShowStickerResultJob(activity, callback, stickerIdRef).run()
        }
    }
}
