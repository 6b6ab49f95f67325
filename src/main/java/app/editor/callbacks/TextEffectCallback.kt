package app.editor.callbacks

import app.sticker2.BaseTextSticker
import com.brirevio.design.digital.businessadsmaker.navigation.segments.TextEffectFragment

/**
 * Kind 0 passes the current text sticker's colour back to the callback and refreshes it;
 * any other kind ends the seek on the sticker, clears the selection and turns the icons off.
 */
class TextEffectCallback(val fragment: TextEffectFragment, val kind: Int) : Function0<Unit> {
    /**
     * Each step looks up the current sticker again rather than holding it.
     */
    override fun invoke() {
        when (kind) {
            0 -> {
                // The colour is passed back only when the view and its text colour are present.
                fragment.mStickerCallback.getCurrentSticker().getStickerView()?.mTextColor?.let { fragment.mStickerCallback.onSpacingChanged(it) }
                fragment.mStickerCallback.getCurrentSticker().refreshLayout()
                fragment.mStickerCallback.getCurrentSticker().getStickerView()?.invalidate()
            }
            else -> {
                // The seek is closed before the selection is cleared, so the sticker still has its
                // view when it finishes.
                fragment.mStickerCallback.getCurrentSticker().getStickerView()?.let { BaseTextSticker.onSeekStop(it) }
                fragment.mStickerCallback.getCurrentSticker().deselect()
                fragment.mStickerCallback.getCurrentSticker().toggleIcons.invoke(false)
            }
        }
    }
}
