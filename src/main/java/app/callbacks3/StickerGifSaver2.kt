/*
 * Saves one clip row for a sticker GIF, holding the frame total, the frame list as JSON and a
 * cache path under StickerGif built from data.icon.
 */
package app.callbacks3

import app.data.ClipRequest
import app.dispatch.DatabaseProvider
import com.google.gson.Gson
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.model.ImageStickerItem

internal suspend fun StickerGifSaver2(
    act: StoriesActivity,
    data: ImageStickerItem,
    images: ArrayList<*>,
    totals: Int,
) {
    val clipDao = DatabaseProvider.getDatabase(act.getHostContext()).clipDao()
    val imagePath = "${act.cacheDir}/StickerGif/${data.icon}"
    // The zip path is built the same way as the image path.
    val zipPath = "${act.cacheDir}/StickerGif/${data.icon}"
    val allData = Gson().toJson(images)
    val clips = arrayOf(ClipRequest(0, totals, imagePath, zipPath, allData))
    clipDao.saveClips(clips)
}
