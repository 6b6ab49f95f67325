/*
 * Runs after a sticker is duplicated. It finds the sticker view that holds the copy, checks that
 * the current sticker really is the new one, and copies the original model's rotation, plus
 * opacity for pictures, onto it. The kind decides how the sticker view is reached from the second
 * argument.
 */
package duplicates

import app.sticker2.StickerItemView
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity
import com.brirevio.design.digital.businessadsmaker.model.ImageStickerModel
import com.brirevio.design.digital.businessadsmaker.model.TextStickerModel
import com.valrero.vision.stickerview.StickerView

/**
 * Completion of a sticker's duplicate (the sticker view calls it once the copy is laid out; the
 * copy is then the view's current sticker). The add call carries size, place, text and picture;
 * what it cannot carry is copied here from the model of the original: its rotation (also about
 * the X and Y axes) and, for a picture, its opacity.
 *
 * Kinds: 4 text and 3 picture on the poster editor (the screen is the second argument), 6 text on
 * the video editor (the screen is the second argument), 7 picture on the video editor (the
 * original sticker is the second argument, its sticker view is the copy's).
 */
class DuplicateStickerCallback(
    private val model: Any,
    private val host: Any?,
    private val original: Any?,
    private val kind: Int,
) : (Boolean) -> Unit {

    /** The poster editor's picture form, which also passes the original's image view. */
    constructor(model: Any, host: Any?, original: Any?, imageSticker: Any?, kind: Int) :
        this(model, host, original, kind)

    override fun invoke(laidOut: Boolean) {
        // A host of the wrong type for its kind throws ClassCastException here, while kind 7
        // returns quietly when the original sits in no StickerView.
        val view: StickerView = when (kind) {
            3, 4 -> (host as StoriesActivity).getStickerView()
            6 -> (host as VideoStoryActivity).getStickerView()
            else -> (host as StickerItemView).parent as? StickerView ?: return
        }
        val copy = view.mSticker ?: return
        // If the view's current sticker is still the original, the copy is not current yet and
        // nothing is touched, so the original is never overwritten.
        if (copy === original || copy === host) return
        // A model of any other type leaves the copy unchanged, and text copies get no opacity
        // because only the picture model's opacity is applied.
        when (model) {
            is TextStickerModel -> {
                copy.rotation = model.rotation
                copy.rotationX = model.rotateX
                copy.rotationY = model.rotateY
            }
            is ImageStickerModel -> {
                copy.rotation = model.rotation
                copy.rotationX = model.rotateX
                copy.rotationY = model.rotateY
                copy.alpha = model.opacity
            }
        }
    }
}
