/*
 * Saves a rendered story as a draft record and then sends the user on. The ratio comes from the
 * draft being edited, else from the item model when imageData exists, else from the activity's own
 * ratio. After the draft is inserted it either opens ViewActivity directly or, for online
 * non-subscribers, clears isSaved and hands off to saveCompleteCallback.
 */
package app.callbacks3

import android.graphics.Bitmap
import android.util.Log
import app.dispatch.DatabaseProvider
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.activities.ViewActivity
import com.brirevio.design.digital.businessadsmaker.fragments.TrendingFragment
import com.brirevio.design.digital.businessadsmaker.model.ZipEntityModel
import app.data.DraftModel2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.utils2.ViewUtils
import app.utils.AppUtils

suspend fun saveStoryImage(
    activity: StoriesActivity,
    imgPath: Ref.ObjectRef<String?>,
    bitmap: Bitmap,
) {
    val database = DatabaseProvider.getDatabase(activity.getHostContext())
    val ratio:String

    val draft = activity.draftSaveModel
    if (draft != null) {
        Log.d(activity.screenName, "saveImage:mDraftSaveModel ${draft.ratio}")
        ratio = draft.ratio ?: activity.mRatio
    } else if (activity.imageData != null) {
        Log.d(activity.screenName, "saveImage:itemObject ${activity.itemModel?.ratio}")
        ratio = activity.itemModel?.ratio ?: activity.mRatio
    } else {
        Log.d(activity.screenName, "saveImage:mRatio ${activity.mRatio}")
        ratio = activity.mRatio
    }

    // Only new saves, not ones reopened from a draft, add the template to the shared list, and
    // imageData must then be non-null.
    if (!activity.isFromDraft) TrendingFragment.sharedItems.add(
        ZipEntityModel(
            activity.imageData!!.pid,
            activity.imageData!!.zip
        )
    )
    database.draftDao().insertAll(
        DraftModel2(
            0, imgPath.element, bitmap.width, bitmap.height, ratio, "00:00",
            if (activity.videoCount>0) "video" else "image",
            ""
        )
    )
    activity.isSaved = true
    // Offline users and subscribers both go straight to ViewActivity after a main-thread reset,
    // each with its own StoriesOpenHandler mode, 9 or 8.
    if (!AppUtils.isContextOnline(activity)) {
        withContext(Dispatchers.Main) {
            storiesResumeCoroutine(activity)
        }
        ViewUtils.openActivity(activity, ViewActivity::class.java, StoriesOpenHandler(9,activity,imgPath))
    } else {
        if (!activity.subscribedFlag) {
            activity.isSaved = false
            withContext(Dispatchers.Main) { saveCompleteCallback(activity, imgPath) }
        } else {
            withContext(Dispatchers.Main) {
                resetBindingCoroutine(activity)
            }
            ViewUtils.openActivity(activity, ViewActivity::class.java, StoriesOpenHandler(8,activity,imgPath))
        }
    }
}
