/*
 * Stores a sticker GIF record for a file name only when none exists under that name, then
 * dismisses the sticker dialog on the main thread. The stored path is the cache StickerGif folder
 * plus the value held in sizeRef, and the stickers list is kept as JSON.
 */
package app.callbacks3

import app.data.ClipRequest
import app.dispatch.DatabaseProvider
import com.google.gson.Gson
import com.brirevio.design.digital.businessadsmaker.activities.GraphicSearchActivity
import com.brirevio.design.digital.businessadsmaker.data.db.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StickerGifSaver(
    private val activity: GraphicSearchActivity,
    private val fileName: String?,
    private val sizeRef: kotlin.jvm.internal.Ref.ObjectRef<Any?>,
    private val stickers: java.util.ArrayList<Any?>,
    private val frameDelay: Int,
    private val callback: PathCallback
) {
    suspend fun run() {
        val database = DatabaseProvider.getDatabase(activity.hostContext)
        val request = database.stickerGifDao().getByName(fileName)
        if (request == null) {
            saveGif(database)
        }
        // Runs whether or not a record was inserted, so the dialog closes in both cases.
        withContext(Dispatchers.Main) {
            DismissStickerDialogJob(activity, callback, sizeRef).run()
        }
    }

    private suspend fun saveGif(database: AppDatabase) {
        val dao = database.stickerGifDao()
        val request = ClipRequest(
            0,
            frameDelay,
            fileName,
            activity.hostContext.cacheDir.toString() + "/" + "StickerGif" + "/" + sizeRef.element,
            Gson().toJson(stickers)
        )
        dao.insert(request)
    }
}
