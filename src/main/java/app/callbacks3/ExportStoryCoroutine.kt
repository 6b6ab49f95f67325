package app.callbacks3

import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity
import com.brirevio.design.digital.businessadsmaker.model.ItemModel

/**
 * Lays out a loaded video template once its preview is measured: the template's text and picture
 * stickers are placed by ActionRunnable kind 2, which reads the preview card's size, so it is
 * posted to the preview rather than run at once. [reload] is the loader's flag (true when the
 * template was already on the device); the layout is the same either way.
 */
fun ExportStoryCoroutine(activity: VideoStoryActivity, itemModel: ItemModel, reload: Boolean) {
    activity.getBinding().layoutContent.previewContainer.post(ActionRunnable(2, activity, itemModel))
}
