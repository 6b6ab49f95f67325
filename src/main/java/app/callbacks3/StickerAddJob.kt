/*
 * Closes the progress dialog if it is showing, then adds the cached GIF named by data.icon as a
 * sticker; progressDialog must be non-null.
 */
package app.callbacks3

import android.util.Log
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.model.ImageStickerItem

internal fun StickerAddJob(act: StoriesActivity, data: ImageStickerItem) {
    Log.d(act.screenName, "addSticker: Video--->1")
    if (act.progressDialog!!.isShowing) act.progressDialog!!.dismiss()
    val path = "${act.getCacheDir()}/StickerGif/${data.icon}"
    StoriesActivity.addSticker(act, path, true, data.icon.toString(), 8)
}
