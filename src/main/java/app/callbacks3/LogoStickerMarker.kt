/*
 * Marks stickers named "logo" in the model: when the activity's imageData has pid 5 and
 * isLogoChanged is false, each match sets logoFound and gets scaleType 3.
 */
package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.model.ItemModel
import kotlin.jvm.internal.Ref

inline fun logoStickerMarker(
    model: ItemModel,
    activity: StoriesActivity,
    logoFound: Ref.BooleanRef,
): Unit? {
    // Yields null when imageSticker is null.
    return model.imageSticker?.forEach { imageModel ->
        if (activity.imageData != null && activity.imageData!!.pid == 5 && !activity.isLogoChanged) {
            if (imageModel.name.equals("logo")) {
                logoFound.element = true
                imageModel.scaleType = 3
            }
        }
    }
}
