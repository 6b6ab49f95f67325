/*
 * Saves a finished story as a draft, then decides where to go next. A ratio is chosen, and a
 * DraftModel2 row with the image path from ref and the bitmap's size is inserted. The activity is
 * then marked as previewing. Offline users go straight to ViewActivity. Unsubscribed users see the
 * save result on Main and stay put. Subscribed online users get their binding reset and then
 * ViewActivity.
 */
package app.callbacks3

import android.graphics.Bitmap
import app.data.DraftModel2
import app.dispatch.DatabaseProvider
import app.util2.CommonHelpers
import app.utils.AppUtils
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.activities.ViewActivity
import com.brirevio.design.digital.businessadsmaker.fragments.TrendingFragment
import com.brirevio.design.digital.businessadsmaker.model.ZipEntityModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

class SaveImageCoroutine3(
    private val activity: StoriesActivity,
    private val ref: Ref.ObjectRef<String>,
    private val bitmap: Bitmap
) {
    suspend fun run() {
        val database = DatabaseProvider.getDatabase(activity.hostContext)
        val draftSaveModel = activity.mDraftSaveModel
        if (draftSaveModel != null) {
            // Only logs which ratio source applies.
            CommonHelpers.logDebugConcat("saveImage:mDraftSaveModel ", draftSaveModel.ratio, activity.tag)
        } else if (activity.imageData != null) {
            CommonHelpers.logDebugConcat("saveImage:itemObject ", activity.itemObject?.ratio, activity.tag)
        } else {
            CommonHelpers.logDebugConcat("saveImage:mRatio ", activity.mRatio, activity.tag)
        }
        // Templates not opened from a draft are added to sharedItems, so DownloadStoryJob keeps
        // their cached files. imageData must be non-null here or the !! throws.
        if (!activity.isFromDraft) {
            TrendingFragment.sharedItems.add(ZipEntityModel(activity.imageData!!.pid, activity.imageData!!.zip))
        }
        // Ratio priority: draft model, then item of the selected template, then the activity's ratio
        val draft = activity.mDraftSaveModel
        val ratio = if (draft != null) {
            draft.ratio
        } else if (activity.imageData != null) {
            // When imageData is set but itemObject is null, this falls back to mRatio.
            activity.itemObject?.ratio ?: activity.mRatio
        } else {
            activity.mRatio
        }
        // Any video count above zero stores the draft as "video".
        val type = if (activity.videoCount > 0) "video" else "image"
        database.stickerDownloader().insertAll(DraftModel2(0, ref.element, bitmap.width, bitmap.height, ratio, "00:00", type, ""))
        activity.isPreviewing = true
        // The offline check comes before the subscription check, so an offline non-subscriber
        // still reaches ViewActivity, with handler code 17.
        if (!AppUtils.isContextOnline(activity)) {
            withContext(Dispatchers.Main) {
                storiesResumeCoroutine(activity)
            }
            ViewUtils.launchActivity(activity, ViewActivity::class.java, StoriesOpenHandler(17, activity, ref))
            return
        }
        if (!activity.subscribedFlag) {
            // Previewing is reverted because no preview screen is opened on this path.
            activity.isPreviewing = false
            withContext(Dispatchers.Main) {
                ShowSaveResultJob(activity, ref).invoke(this)
            }
            return
        }
        withContext(Dispatchers.Main) {
            resetBindingCoroutine(activity)
        }
        ViewUtils.launchActivity(activity, ViewActivity::class.java, StoriesOpenHandler(16, activity, ref))
    }
}
