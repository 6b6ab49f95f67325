/*
 * Looks up a saved sticker GIF record by name and, when one is found, fills the shared config with
 * its decoded frame list and frame delay. The config is then added to the activity's mStickerList
 * whether or not a record exists.
 */
package app.callbacks3

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.data.db.AppDatabase
import com.brirevio.design.digital.businessadsmaker.model.StickerConfigModel

class StickerConfigLoader(
    private val database: AppDatabase,
    private val key: String?,
    private val configRef: kotlin.jvm.internal.Ref.ObjectRef<StickerConfigModel>,
    private val activity: StoriesActivity
) {
    suspend fun run() {
        val key = this.key ?: ""
        val database = database.stickerGifDao().getByName(key)
        if (database != null) {
            // gifJson is parsed as a list of strings and appended, so entries already in
            // gifStickers are kept.
            configRef.element!!.gifStickers.addAll(
                Gson().fromJson<MutableList<String>>(
                    database.gifJson,
                    object : TypeToken<ArrayList<String?>?>() {
                    }.type
                )
            )
            configRef.element!!.frameDaley = database.frameDelay
        }
        activity.mStickerList.add(configRef.element)
    }
}
