/*
 * Appends a logo image sticker to an item model's sticker list when a user logo path is stored in
 * the activity's preferences. The shared Ref flag is read both before and after the preference
 * lookup, and if it is true at either point nothing is inserted. Nothing happens once the activity
 * is closed.
 */
package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.model.ImageStickerItem
import com.brirevio.design.digital.businessadsmaker.model.ItemModel
import kotlin.jvm.internal.Ref

class LogoStickerInserter(
    private val skipFlag: Ref.BooleanRef,
    private val activity: StoriesActivity,
    private val model: ItemModel
) {

    fun insert() {

        if (!skipFlag.element && !activity.isClosed) {

            val userLogoPath =
                activity.prefs?.getString("User_Logo", null)

            if (userLogoPath != null && !skipFlag.element) {

                // Fixed placement and size values; the stored logo path is not put on the sticker,
                // and only the icon name is set.
                val logoSticker = ImageStickerItem().apply {
                    name = "logo"
                    rotate = 0f
                    logo = true
                    icon = "ic_logo.png"
                    w = 170f
                    h = 170f
                    scaleType = 3
                    porterShapeIsUrl = true
                    x = 42.48f
                    y = 32f
                }

                // If imageSticker is null, the new sticker is silently dropped.
                model.imageSticker?.add(logoSticker)
            }
        }
    }
}
