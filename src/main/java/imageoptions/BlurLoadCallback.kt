/*
 * Glide target that applies a loaded drawable to the editor's currently selected picture sticker.
 * It sets the image, records the path, reapplies the blur to the new source, notifies the listener
 * and clears the shared status string.
 */
package imageoptions

import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.callbacks3.AppGlobals
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity

/**
 * Target of a picture that replaces the selected sticker's picture in the video editor (kind 1),
 * as the poster editor's image target does: the picture is shown fitted, keeps the sticker's blur,
 * the change is reported to the sticker's property listener with the picture's path, and the
 * replace mode ends.
 */
class BlurLoadCallback(
    private val activity: VideoStoryActivity,
    private val path: String,
    private val kind: Int
) : CustomTarget<Drawable>() {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        // Returns without any change when no sticker is selected or the selected one has no
        // picture, so a late load cannot land on a text sticker.
        val image = activity.getStickerView().mSticker?.getImageStickerOrNull() ?: return
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        image.loadedPath = path
        image.setImageDrawable(resource)
        // The new picture is the unblurred source from now on; its blur level is applied to it.
        image.imageOnView = null
        image.setBlur(image.blurImage)
        image.onPropertyChanged?.invoke(false, true, path)
        // Emptying lastStatus is what ends the replace mode for the rest of the editor.
        AppGlobals.lastStatus = ""
    }

    override fun onLoadCleared(placeholder: Drawable?) = Unit
}
