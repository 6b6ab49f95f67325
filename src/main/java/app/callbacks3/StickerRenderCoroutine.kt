/*
 * Renders a sticker in two steps. StickerGifSaver2 runs on the IO dispatcher, then StickerAddJob
 * runs on the main dispatcher, and the second step starts only after the first returns.
 */
package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.model.ImageStickerItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun stickerRenderCoroutine(activity: StoriesActivity, obj: ImageStickerItem,arrayList: ArrayList<*>, stickerWidth: Int){
    withContext(Dispatchers.IO) { StickerGifSaver2(activity, obj,arrayList, stickerWidth) }
    withContext(Dispatchers.Main) { StickerAddJob(activity, obj) }
}
