/*
 * Runs StickerGifSaver3 on the IO dispatcher, then addStickerCoroutine2 on the main dispatcher;
 * withContext suspends until its block finishes, so the add never starts before the first step
 * returns.
 */
package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.model.ImageStickerItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun storyStickerLoader(activity: StoriesActivity, imageModel: ImageStickerItem, list: ArrayList<*>, i: Int) {
    withContext(Dispatchers.IO) { StickerGifSaver3(activity, imageModel, list, i) }
    withContext(Dispatchers.Main) { addStickerCoroutine2(activity, imageModel) }
}
