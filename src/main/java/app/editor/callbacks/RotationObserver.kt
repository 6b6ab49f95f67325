/*
 * Reacts to a rotation value change by applying it to the current sticker and then recording it
 * through AppConfig. The kind given at construction picks the target: 0 and 1 set the text
 * sticker's X or Y rotation, 2 and any other value set the X or Y rotation on both the sticker and
 * its base image sticker. Each branch writes the model field first, then the view rotation, then
 * the stored value.
 */
package app.editor.callbacks

import androidx.lifecycle.Observer
import app.sticker2.StickerEditorCallback
import com.brirevio.design.digital.businessadsmaker.navigation.segments.RotationFragment
import app.config.AppConfig

/**
 * The same fragment may be observed by up to four instances, one per kind.
 */
class RotationObserver(fragment: RotationFragment, kind: Int) :
    Observer<Any?> {

    private val fragment = fragment

    private val kind = kind

    override fun onChanged(t: Any?) {
        // The emitted value must be a Float; any other type or null throws a ClassCastException
        // before any branch runs.
        val f = t as Float
        when(kind){

            // Only this branch guards against mStickerCallback not yet being set; kinds 1, 2 and 3
            // read it directly.
            0 -> {
                val rotationFragment: RotationFragment = fragment
                // The update is skipped while the sticker callback is not yet set.
                val callback: StickerEditorCallback? = try {
                    rotationFragment.mStickerCallback
                } catch (e: UninitializedPropertyAccessException) {
                    null
                }
                if (callback != null) {
                    val textSticker = callback.getCurrentSticker().getTextStickerOrNull()
                    if (textSticker != null) {
                        textSticker.rotateX = f
                    }
                    // requestTextLayout runs even when the current sticker has no text sticker,
                    // after which setRotationX applies f to the sticker view.
                    rotationFragment.mStickerCallback.getCurrentSticker().requestTextLayout()
                    rotationFragment.mStickerCallback.getCurrentSticker().setRotationX(f)
                    // The value recorded under "3dX" is read back from rotationXLive, not taken
                    // from f.
                    AppConfig.updateValue(rotationFragment, rotationFragment.viewModel.rotationXLive.value, "3dX")
                }
            }

            1 -> {
                val rotationFragment: RotationFragment = fragment
                val textSticker = rotationFragment.mStickerCallback.getCurrentSticker().getTextStickerOrNull()
                if (textSticker != null) {
                    textSticker.rotateY = f
                }
                rotationFragment.mStickerCallback.getCurrentSticker().requestTextLayout()
                rotationFragment.mStickerCallback.getCurrentSticker().setRotationY(f)
                AppConfig.updateValue(rotationFragment, rotationFragment.viewModel.rotationYLive.value, "3dY")
            }

            // Kinds 2 and 3 write the rotation to both the sticker and its base image sticker so
            // the two keep the same angle.
            2 -> {
                val rotationFragment: RotationFragment = fragment
                rotationFragment.mStickerCallback.getCurrentSticker().rotateX = f
                // The !! throws a NullPointerException when the current sticker has no base image
                // sticker.
                rotationFragment.mStickerCallback.getCurrentSticker().getMBaseImageSticker()!!.rotateX = f
                rotationFragment.mStickerCallback.getCurrentSticker().setRotationX(f)
                AppConfig.updateValue(rotationFragment, rotationFragment.viewModel.rotationXLive.value, "3dX")
            }

            else -> {
                // Any kind other than 0, 1 or 2 lands here and updates Y, so for example kind 3
                // and kind 7 behave alike.
                val rotationFragment: RotationFragment = fragment
                rotationFragment.mStickerCallback.getCurrentSticker().rotateY = f
                rotationFragment.mStickerCallback.getCurrentSticker().getMBaseImageSticker()!!.rotateY = f
                rotationFragment.mStickerCallback.getCurrentSticker().setRotationY(f)
                AppConfig.updateValue(rotationFragment, rotationFragment.viewModel.rotationYLive.value, "3dY")
            }
        }
    }
}
