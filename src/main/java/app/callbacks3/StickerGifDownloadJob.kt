/*
 * Finishes a graphic download. It records the file under its url in the clip table, then, on the
 * main thread, closes the progress dialog and passes the path on.
 */
package app.callbacks3

import app.data.ClipRequest
import app.dispatch.DatabaseProvider
import com.brirevio.design.digital.businessadsmaker.activities.GraphicSearchActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * The end of a graphic image download (ActivityTaskHelper once PRDownloader reports the file,
 * started by graphicImageDownloader): the file, saved in AppGlobals.lastTitle under the name in
 * fileNameRef, is recorded under its url so the next pick of the same image reuses it, then the
 * progress dialog is closed and the path handed to the callback on the main thread.
 */
class StickerGifDownloadJob(
    private val activity: GraphicSearchActivity,
    private val url: String,
    private val fileNameRef: Ref.ObjectRef<*>,
    private val callback: PathCallback
) {
    suspend fun run() {
        // fileNameRef is read only when run starts, so the download must already have put the name
        // into it.
        val path = File(AppGlobals.lastTitle, fileNameRef.element.toString()).path
        DatabaseProvider.getDatabase(activity.hostContext).includedLayouts()
            .insert(ClipRequest(0, 0, url, path, ""))
        // The insert runs on the caller's dispatcher first; only the dialog and the callback
        // switch to Main, so the callback gets the path after the row exists.
        withContext(Dispatchers.Main) {
            activity.progressDialog?.dismiss()
            callback.invoke(path)
        }
    }
}
