/*
 * Saves the current stories design as a draft row sized from the bitmap, then sends the user to
 * the result screen or a save dialog. Unless the screen was opened from a draft, the design's pid
 * and zip are also added to TrendingFragment.sharedItems. After the insert, isSaved is set and one
 * of three paths runs, each doing its UI work on Main.
 */
package app.callbacks3

import android.graphics.Bitmap
import app.utils2.ViewUtils
import app.data.DraftModel2
import app.dispatch.DatabaseProvider
import app.util2.CommonHelpers
import app.utils.AppUtils
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.activities.ViewActivity
import com.brirevio.design.digital.businessadsmaker.fragments.TrendingFragment
import com.brirevio.design.digital.businessadsmaker.model.ZipEntityModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StoriesImageSaver(
    private val activity: StoriesActivity,
    private val nameRef: kotlin.jvm.internal.Ref.ObjectRef<*>,
    private val bitmap: Bitmap
) {
    suspend fun run() {
        val database = DatabaseProvider.getDatabase(activity.hostContext)
        val ratio: String?
        if (activity.mDraftSaveModel != null) {
            ratio = activity.mDraftSaveModel!!.ratio
            CommonHelpers.logValue("saveImage:mDraftSaveModel ", ratio, activity.tag)
        } else if (activity.imageDataModel != null) {
            ratio = activity.itemObject?.ratio ?: activity.mRatio
            CommonHelpers.logValue("saveImage:itemObject ", activity.itemObject?.ratio, activity.tag)
        } else {
            ratio = activity.mRatio
            CommonHelpers.logValue("saveImage:mRatio ", ratio, activity.tag)
        }
        // Outside draft mode imageDataModel must be set, or the !! throws.
        if (!activity.isFromDraft) {
            TrendingFragment.sharedItems.add(
                ZipEntityModel(
                    activity.imageDataModel!!.pid,
                    activity.imageDataModel!!.zip
                )
            )
        }
        database.draftDao().insert(
            DraftModel2(
                0,
                nameRef.element as String?,
                bitmap.width,
                bitmap.height,
                ratio,
                "00:00",
                if (activity.videoCount > 0) "video" else "image",
                ""
            )
        )
        activity.isSaved = true
        // If isEnabled is false, ViewActivity opens with code 21. If it is true but canOpenResult
        // fails, isSaved goes back to false and the save-result job runs. Otherwise ViewActivity
        // opens with code 20.
        if (!AppUtils.isEnabled(activity)) {
            withContext(Dispatchers.Main) {
                StoriesVisibilityUpdate(activity).run()
            }
            ViewUtils.openActivity(
                activity,
                ViewActivity::class.java,
                StoriesOpenHandler(21, activity, nameRef)
            )
        } else if (!activity.canOpenResult()) {
            activity.isSaved = false
            withContext(Dispatchers.Main) {
                ShowSaveResultJob2(activity, nameRef).run()
            }
        } else {
            withContext(Dispatchers.Main) {
                ResetDownloadStateJob(activity).run()
            }
            ViewUtils.openActivity(
                activity,
                ViewActivity::class.java,
                StoriesOpenHandler(20, activity, nameRef)
            )
        }
    }
}
