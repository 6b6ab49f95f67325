/*
 * Saves a finished story as a draft row and then picks the next screen. After logging, it inserts
 * a DraftModel2 with the bitmap's size and draftRef.element. Offline, it navigates and opens
 * ViewActivity with code 13. Without a subscription, it finishes the save. Otherwise, it resets
 * and opens ViewActivity with code 12.
 */
package app.callbacks3

import android.graphics.Bitmap
import app.dispatch.DatabaseProvider
import app.data.DraftModel2
import app.util2.CommonHelpers
import app.utils.AppUtils
import app.utils2.ViewUtils
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.activities.ViewActivity
import com.brirevio.design.digital.businessadsmaker.fragments.TrendingFragment
import com.brirevio.design.digital.businessadsmaker.model.ZipEntityModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun storySaveCoroutine(
    activity: StoriesActivity,
    draftRef: Ref.ObjectRef<String?>,
    bitmap: Bitmap
) {
    val db = DatabaseProvider.getDatabase(activity.databaseName)

    // Logging
    val draftModel = activity.draftSaveModel
    // The logged ratio follows the draft row's priority of draft model, then item model when image
    // data exists, then the activity's ratio; the row also falls back to the activity's ratio if
    // the item's ratio is null.
    if (draftModel != null) {
        CommonHelpers.logDebugConcat("saveImage:mDraftSaveModel ", draftModel.ratio, activity.logTag)
    } else if (activity.imageData != null) {
        CommonHelpers.logDebugConcat("saveImage:itemObject ", activity.itemModel?.ratio, activity.logTag)
    } else {
        CommonHelpers.logDebugConcat("saveImage:mRatio ", activity.ratio, activity.logTag)
    }

    // Outside preview, imageData must be non-null here, since its pid and zip are added to the
    // shared list.
    if (!activity.isPreview) {
        TrendingFragment.sharedItems.add(
            ZipEntityModel(activity.imageData!!.pid, activity.imageData!!.zip)
        )
    }

    // Insert draft into database
    db.stickerDownloader().insertAll(
        DraftModel2(
            0,
            draftRef.element,
            bitmap.width,
            bitmap.height,
            if (draftModel != null) draftModel.ratio
            else if (activity.imageData != null) activity.itemModel?.ratio ?: activity.ratio
            else activity.ratio,
            "00:00",
            if (activity.videoDuration > 0) "video" else "image",
            ""
        )
    )

    // Only the non-subscribed branch clears this flag again.
    activity.isSaving = true

    // The online check comes first, so an offline user reaches ViewActivity even without a
    // subscription.
    if (!AppUtils.isContextOnline(activity)) {
        withContext(Dispatchers.Main) { StoryNavigateTask(activity).run() }
        ViewUtils.openActivity(
            activity,
            ViewActivity::class.java,
            StoriesOpenHandler(13, activity, draftRef)
        )
        return
    }

    if (!activity.isSubscribed()) {
        activity.isSaving = false
        withContext(Dispatchers.Main) { StorySaveFinisher(activity, draftRef).finish() }
        return
    }

    withContext(Dispatchers.Main) { StoriesResetTask(activity).reset() }
    ViewUtils.openActivity(
        activity,
        ViewActivity::class.java,
        StoriesOpenHandler(12, activity, draftRef)
    )
}
