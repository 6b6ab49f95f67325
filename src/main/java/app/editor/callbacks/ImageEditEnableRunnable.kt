/*
 * Runnable that calls the sticker callback's onFlip and then re-enables one control of the image
 * edit screen: the color layout for kind 0, the opacity layout for any other kind.
 */
package app.editor.callbacks

import com.brirevio.design.digital.businessadsmaker.navigation.segments.ImageEditOptionFragment

class ImageEditEnableRunnable(private val fragment: ImageEditOptionFragment, private val kind: Int) : Runnable{
    override fun run() {
        when (kind) {
            0 -> {
                fragment.mStickerCallback.onFlip()
                fragment.binding.colorLayout.isEnabled = true
            }
            else -> {
                fragment.mStickerCallback.onFlip()
                fragment.binding.opacityLayout.isEnabled = true
            }
        }
    }
}
