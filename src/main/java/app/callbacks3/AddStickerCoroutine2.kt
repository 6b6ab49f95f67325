/*
 * Closes the activity's loading dialog if it is showing, then adds the cached sticker file under
 * StickerGif in the cache directory, using the sticker icon's string form as its name.
 */
package app.callbacks3

import android.util.Log
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.model.ImageStickerItem

internal suspend fun addStickerCoroutine2(activity: StoriesActivity, sticker: ImageStickerItem) {
    // Both loadingDialog accesses use !!, so a null dialog throws before the sticker is added.
    if (activity.loadingDialog!!.isShowing) {
        activity.loadingDialog!!.dismiss()
    }

    Log.d(activity.logTag, "addSticker: Video--->2")


    com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity.addStickerFromPath(activity, activity.cacheDir.toString() + "/StickerGif/" + sticker.icon, true,
        java.lang.String.valueOf(sticker.icon),8)
}
