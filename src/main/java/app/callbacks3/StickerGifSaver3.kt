/*
 * Stores one sticker-GIF row through stickerGifDao, holding the position, the cached GIF path
 * (given twice) and the items serialized to JSON with Gson.
 */
package app.callbacks3

import com.google.gson.Gson
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.model.ImageStickerItem
import app.data.ClipRequest
import app.dispatch.DatabaseProvider

internal suspend fun StickerGifSaver3(activity: StoriesActivity, item: ImageStickerItem, items: ArrayList<*>, position: Int) {
    // For example, with cacheDir /c and icon a.gif, both path fields become /c/StickerGif/a.gif.
    DatabaseProvider.getInstance(activity.getHostContext()).stickerGifDao().insert(arrayOf(ClipRequest(0, position, activity.cacheDir.toString() + "/StickerGif/" + item.icon, activity.cacheDir.toString() + "/StickerGif/" + item.icon, Gson().toJson(items))))
}
