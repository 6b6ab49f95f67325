package textcallbacks

import android.util.Log
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity
import com.brirevio.design.digital.businessadsmaker.model.TextStickerItem

/**
 * Completion the sticker view calls once a template text sticker of the video editor is laid out
 * (kind 17). Nothing in the tree says what the editor did with it, so it is only logged.
 */
class TextStickerAddedCallback(
    private val kind: Int,
    private val item: TextStickerItem,
    private val activity: VideoStoryActivity
) : (Boolean) -> Unit {
    override fun invoke(laidOut: Boolean) {
        Log.d("VideoStoryActivity", "template text ${item.text} laid out: $laidOut")
    }
}
