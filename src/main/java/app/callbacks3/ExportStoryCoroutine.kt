/*
 * Starts two independent jobs for a video template: a layout runnable queued on the preview
 * container, and a Glide bitmap load of the template's background at the template's width and
 * height. Neither job waits for the other.
 */
package app.callbacks3

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity
import com.brirevio.design.digital.businessadsmaker.model.ItemModel
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * Lays out a loaded video template once its preview is measured: the template's text and picture
 * stickers are placed by ActionRunnable kind 2, which reads the preview card's size, so it is
 * posted to the preview rather than run at once. [reload] is the loader's flag (true when the
 * template was already on the device); the layout is the same either way.
 *
 * The template's background (its picture, or else its colour) becomes the video editor's clip:
 * ResourceReadyCallback (kind 1) writes it to the story's color/temp.png, inserts it as a 5 s clip
 * and starts playback.
 */
fun ExportStoryCoroutine(activity: VideoStoryActivity, itemModel: ItemModel, reload: Boolean) {
    activity.getBinding().layoutContent.previewContainer.post(ActionRunnable(2, activity, itemModel))
    // A null or empty image name gives no picture; otherwise the file is looked up under
    // AppGlobals.lastTitle.
    val picture = itemModel.image?.takeIf { it.isNotEmpty() }?.let { File(AppGlobals.lastTitle, it) }
    // A missing picture file falls back to the template's colour, and a null colour falls back to
    // white.
    val background: Any = if (picture != null && picture.exists()) picture
    else ColorDrawable(Color.parseColor(itemModel.color ?: "#FFFFFF"))
    // The callback takes any resource (a GIF for kind 0); here it is handed a Bitmap.
    @Suppress("UNCHECKED_CAST")
    val request = Glide.with(activity).asBitmap() as RequestBuilder<Any>
    // width and height must both be set. A null one throws here, after the layout runnable has
    // already been posted.
    request.load(background).override(itemModel.width!!, itemModel.height!!)
        .into(ResourceReadyCallback(activity, itemModel, Ref.ObjectRef<String>(), 1))
}
