/*
 * Closes the progress dialog and passes the callback the full cache path of a sticker GIF. The
 * path is cacheDir + "/StickerGif/" + the name held in ref, so "cat.gif" gives
 * "<cache>/StickerGif/cat.gif". progressDialog must be set, or the !! throws.
 */
package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.activities.GraphicSearchActivity
import kotlin.jvm.internal.Ref

class ShowStickerResultJob(private val activity: GraphicSearchActivity, private val callback: PathCallback, private val ref: Ref.ObjectRef<String>) {

    fun run() {
        activity.progressDialog!!.dismiss()
        val gifCacheDir = StringBuilder()
        val cacheDir = activity.getHostContext().cacheDir
        gifCacheDir.append(cacheDir.toString() + "/StickerGif/")
        gifCacheDir.append(ref.element)
        callback.invoke(gifCacheDir.toString())
    }
}
