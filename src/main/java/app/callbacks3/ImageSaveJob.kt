/*
 * Records a saved story image as a draft row and then opens the viewer screen. It logs the ratio
 * source and remembers the template zip for non-remote stories. It then branches: offline or
 * subscribed users go straight to ViewActivity after the progress UI is reset on the main thread,
 * and everyone else is handed to SaveImageCoroutine on the main thread.
 */
package app.callbacks3

import android.graphics.Bitmap
import app.dispatch.DatabaseProvider
import app.data.DraftModel2
import app.util2.CommonHelpers
import app.utils.AppUtils
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.activities.ViewActivity
import com.brirevio.design.digital.businessadsmaker.fragments.TrendingFragment
import com.brirevio.design.digital.businessadsmaker.model.ZipEntityModel
import app.utils2.ViewUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ImageSaveJob(
    act: StoriesActivity,
    imagePath: Ref.ObjectRef<String>,
    bitmap: Bitmap,
) {
    val database = DatabaseProvider.getDatabase(act.getHostContext())
    act.run {
        if (mDraftSaveModel != null) {
            CommonHelpers.logDebugConcat("saveImage:mDraftSaveModel ", mDraftSaveModel!!.ratio, screenName.toString())
        } else if (imageData != null) {
            CommonHelpers.logDebugConcat("saveImage:itemObject ", itemObject?.ratio, screenName.toString())
        } else {
            CommonHelpers.logDebugConcat("saveImage:mRatio ", mRatio, screenName.toString())
        }
    }
    // imageData is force-unwrapped, so a non-remote story must have imageData set or this throws.
    if (!act.isRemote) {
        TrendingFragment.Companion.sharedItems.add(ZipEntityModel(act.imageData!!.pid, act.imageData!!.zip))
    }
    // The ratio follows the same order as the log above: the draft's ratio, else the item's ratio
    // when imageData is set (mRatio if that is null), else mRatio; the type is video only when
    // videoDuration is above zero.
    database.stickerDownloader().insertAll(
        DraftModel2(
            0,
            imagePath.element,
            bitmap.width,
            bitmap.height,
            if (act.mDraftSaveModel != null) act.mDraftSaveModel!!.ratio else if (act.imageData != null) act.itemObject?.ratio ?: act.mRatio else act.mRatio,
            "00:00",
            if (act.videoDuration > 0) "video" else "image",
            ""
        )
    )
    act.isSaving = true
    if (!AppUtils.isContextOnline(act)) {
        withContext(Dispatchers.Main) {
            StoriesResetProgress(act)
        }
        ViewUtils.openScreen(act, ViewActivity::class.java, StoriesOpenHandler(5, act, imagePath))
        return
    }
    if (act.subscribedFlag) {
        withContext(Dispatchers.Main) {
            StoriesHideProgress(act)
        }
        ViewUtils.openScreen(act, ViewActivity::class.java, StoriesOpenHandler(4, act, imagePath))
    } else {
        // isSaving is cleared again here, so only the offline and subscribed paths leave it true.
        act.isSaving = false
        withContext(Dispatchers.Main) {
            SaveImageCoroutine(act, imagePath as Ref.ObjectRef<Any?>).invoke(this)
        }
    }
}
