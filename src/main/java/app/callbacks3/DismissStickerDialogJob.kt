/*
 * Closes the activity's progress dialog, then hands the callback the cached sticker path, built as
 * cacheDir plus "/StickerGif/" plus the referenced file name.
 */
package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.activities.GraphicSearchActivity
import kotlin.jvm.internal.Ref

class DismissStickerDialogJob(
    private val activity: GraphicSearchActivity,
    private val callback: PathCallback,
    private val fileNameRef: Ref.ObjectRef<*>
) {
    suspend fun run() {
        // progressDialog must be non-null here, or the !! throws before the callback is ever
        // called.
        activity.progressDialog!!.dismiss()
        val path = activity.hostContext.cacheDir.toString() + "/StickerGif/" + fileNameRef.element
        callback.invoke(path)
    }
}
