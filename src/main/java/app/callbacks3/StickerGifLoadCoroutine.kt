/*
 * Fills a StickerConfigModel from the database record keyed by the sticker's loaded image path,
 * where a null path is looked up as an empty string. The record's JSON string list is appended to
 * gifStickers, so repeated calls add the entries again, and its frame delay is copied. With no
 * record the model is left unchanged.
 */
package app.callbacks3

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brirevio.design.digital.businessadsmaker.data.db.AppDatabase
import com.brirevio.design.digital.businessadsmaker.model.StickerConfigModel
import app.sticker2.StickerItemView

suspend fun loadStickerGif(item: StickerItemView, database: AppDatabase, model: StickerConfigModel) {
    val path = item.mBaseImageSticker?.loadedPath
    val extraConfig = database.includedLayouts().getExtraConfig(path ?: "")
    if (extraConfig != null) {
        model.gifStickers.addAll(
            Gson().fromJson<ArrayList<String>>(
                extraConfig.json,
                object : TypeToken<ArrayList<String>>() {}.type
            )
        )
        model.frameDaley = extraConfig.frameDelay
    }
}
