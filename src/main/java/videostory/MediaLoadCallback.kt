package videostory

import android.util.Log
import com.brirevio.design.digital.businessadsmaker.model.ImageStickerItem

/**
 * Completion the sticker view calls once a template picture sticker of the video editor is laid
 * out (kind 2). Nothing in the tree says what the editor did with it, so it is only logged.
 */
class MediaLoadCallback(private val item: ImageStickerItem, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(laidOut: Boolean) {
        Log.d("VideoStoryActivity", "template picture ${item.name} laid out: $laidOut")
    }
}
