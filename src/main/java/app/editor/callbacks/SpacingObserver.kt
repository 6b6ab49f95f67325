/*
 * Applies spacing changes from the fragment's view model to the current sticker and records them
 * through AppConfig. Kind 0 handles letter spacing, kind 1 line spacing, and any other kind passes
 * a Boolean to updateState. The spacing branches also reapply the text size taken from the
 * fragment's nav args after changing the spacing.
 */
package app.editor.callbacks

import androidx.lifecycle.Observer
import com.brirevio.design.digital.businessadsmaker.navigation.segments.SpacingFragment
import app.config.AppConfig

class SpacingObserver(fragment: SpacingFragment, kind: Int) :
    Observer<Any?>{

    private val kind = kind

    private val fragment = fragment

    override fun onChanged(t: Any?) {
        when(kind){

            0 -> {
                val spacingFragment = fragment

                val f: Float
                // The emitted value must be a Float; null or another type throws here.
                f = t as Float

                // Each safe call looks up the text sticker again and skips the step when the
                // current sticker has none.
                spacingFragment.mStickerCallback.getCurrentSticker().getTextStickerOrNull()?.lettersSpacing = f

                spacingFragment.mStickerCallback.getCurrentSticker().getTextStickerOrNull()?.setLetterSpacing(f)

                // The nav-args size is reapplied as a float text size, so 24 becomes 24.0f.
                spacingFragment.mStickerCallback.getCurrentSticker().getTextStickerOrNull()?.setTextSize(spacingFragment.getNavArgs().size.toFloat())

                // The same nav-args size, as an Int, is passed to onOpacityChanged.
                spacingFragment.mStickerCallback.onOpacityChanged(spacingFragment.getNavArgs().size)

                AppConfig.updateValue(spacingFragment, spacingFragment.viewModel.letterSpacingLive.value, "letterSpacing")
            }

            1 -> {
                val spacingFragment = fragment

                val f: Float
                f = t as Float
                spacingFragment.mStickerCallback.getCurrentSticker().getTextStickerOrNull()?.lineSpacing = f
                // The first argument is f times 10 and the second is 1.0f, so a value of 1.5 is
                // passed as 15.0f.
                spacingFragment.mStickerCallback.getCurrentSticker().getTextStickerOrNull()?.setLineSpacing(f * 10, 1.0f)
                spacingFragment.mStickerCallback.getCurrentSticker().getTextStickerOrNull()?.setTextSize(spacingFragment.getNavArgs().size.toFloat())
                spacingFragment.mStickerCallback.onOpacityChanged(spacingFragment.getNavArgs().size)
                AppConfig.updateValue(spacingFragment, spacingFragment.viewModel.lineSpacingLive.value, "lineSpacing")
            }

            else -> {
                // A null value passes this cast but then throws at the !! below.
                val flag = t as Boolean?
                fragment.mStickerCallback.getCurrentSticker().updateState(flag!!)
            }

        }
    }
}
