/*
 * Saves the StoriesActivity state as a draft row through the database's draft DAO. The JSON comes
 * from serializeDraft, and a null result ends the function with nothing saved. If the activity
 * already holds a draftManager, the record is updated to point at finalFile with the current size,
 * ratio, media type and JSON. Otherwise a new DraftModel2 is inserted and becomes draftManager.
 * Exceptions are printed and not rethrown.
 */
package app.callbacks3

import android.graphics.Bitmap
import android.util.Log
import app.data.DraftModel2
import app.dispatch.DatabaseProvider
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.fragments.TrendingFragment
import com.brirevio.design.digital.businessadsmaker.model.ZipEntityModel
import java.io.File
import kotlin.jvm.internal.Ref

suspend fun saveDraftCoroutine(activity: StoriesActivity, finalFile: Ref.ObjectRef<File>, bitmap: Bitmap) {
    try {
        val json = StoriesActivity.serializeDraft(activity) ?: return
        val db = DatabaseProvider.getDatabase(activity.getHostContext())
        if (activity.draftManager != null) {
            try {
                val vd = db.draftDao()
                // The row is looked up by the current path. If no row matches, the in-memory draft
                // is kept and updated as is.
                val storedDraft = vd.findVideoByPath(activity.draftManager!!.path)
                if (storedDraft != null) {
                    activity.draftManager = storedDraft
                }
                if (File(activity.draftManager!!.path).exists()) {
                    File(activity.draftManager!!.path).delete()
                }
                activity.draftManager!!.path = finalFile.element.absolutePath
                // A canvas size of 0 means the bitmap's own size is used. For example,
                // canvasWidth2 of 0 with a bitmap 1080 wide gives a width of 1080.
                activity.draftManager!!.width = if (activity.canvasWidth2 == 0) bitmap.width else activity.canvasWidth2
                activity.draftManager!!.height = if (activity.canvasHeight2 == 0) bitmap.height else activity.canvasHeight2
                activity.draftManager!!.ratio = activity.imageData!!.ratio
                // Any animationPosition above 0 marks the draft as video, and 0 or below marks it
                // as image.
                activity.draftManager!!.mediaType = if (activity.animationPosition > 0) "video" else "image"
                activity.draftManager!!.serialized = json
                db.draftDao().update(activity.draftManager!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // Only new drafts add the template's pid and zip to TrendingFragment.sharedItems.
            TrendingFragment.sharedItems.add(ZipEntityModel(activity.imageData!!.pid, activity.imageData!!.zip))
            // A new draft always takes the bitmap's width and height and ignores the canvas size
            // used in the update branch.
            val newDraft = DraftModel2(
                0,
                finalFile.element.absolutePath,
                bitmap.width,
                bitmap.height,
                activity.imageData!!.ratio,
                "00:00",
                if (activity.animationPosition > 0) "video" else "image",
                json
            )
            // Assigned before the insert, so the next save on this activity takes the update
            // branch.
            activity.draftManager = newDraft
            db.draftDao().insertAll(newDraft)
            try {
                Log.d(activity.screenName, "saveDraft: ${activity.imageData!!.ratio} ${activity.aspectRatio} $newDraft")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
