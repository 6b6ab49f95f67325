/*
 * Callback that receives the selected sticker view and syncs the image edit panel with it. In mode
 * 0 it uses the sticker's loaded path to choose the replace label and which of six tool views to
 * show. It then pushes sticker values into the panel view model's live data. The mode set at
 * construction decides where the rotation values come from: the sticker item view in mode 0, or
 * its image sticker in any other mode. Only mode 0 changes the tools, the label and the global
 * flag.
 */
package app.editor.callbacks

import app.callbacks3.AppGlobals
import app.fonts.ImageEditOptionsPanel
import app.resources2.StringIds
import app.sticker2.StickerImageView as MBaseImageSticker
import app.sticker2.StickerItemView
import app.utils2.hide
import app.utils2.show
import com.brirevio.design.digital.businessadsmaker.navigation.segments.ImageEditOptionFragment
import app.ui.editor.ImageEditOptionsBindingBase

class ImageEditOptionLambda(
    val fragment: ImageEditOptionFragment,
    val mode: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {

        // The cast throws if the argument is null or is not a StickerItemView.
        val currentSticker = p1 as StickerItemView

        when (mode) {

            0 -> {
                // The double-bang throws if the item view holds no image sticker.
                val currentImageSticker: MBaseImageSticker =
                    currentSticker.getMBaseImageSticker()!!

                // The match is a plain substring test anywhere in the path, so a path like
                // "x/anim.gif" hides all six tools and sets the global flag.
                if (currentImageSticker.loadedPath.contains(".gif")) {
                    AppGlobals.isPro = true
                    fragment.binding.iv3d.hide()
                    fragment.binding.icCrop.hide()
                    fragment.binding.icColor.hide()
                    fragment.binding.icFlip.hide()
                    fragment.binding.ivOpacity.hide()
                    fragment.binding.ivEffect.hide()
                    // getString needs the fragment to be attached to a context, so the label is
                    // left unchanged while the fragment is detached.
                    if (fragment.isAdded()) {
                        val string: String = fragment.getString(StringIds.replace_video)
                        fragment.binding.replaceText.setText(string)
                    }
                } else {
                    AppGlobals.isPro = false
                    if (fragment.isAdded()) {
                        val string2: String = fragment.getString(StringIds.replace_image)
                        fragment.binding.replaceText.setText(string2)
                    }
                    // Any path containing "qr_" hides the same six tools as the gif case, but
                    // keeps the replace-image label and leaves the flag false.
                    if (currentImageSticker.loadedPath.contains("qr_")) {
                        fragment.binding.icCrop.hide()
                        fragment.binding.icColor.hide()
                        fragment.binding.icFlip.hide()
                        fragment.binding.iv3d.hide()
                        fragment.binding.ivOpacity.hide()
                        fragment.binding.ivEffect.hide()
                    } else {
                        // This branch re-shows the tools that an earlier gif or "qr_" sticker may
                        // have hidden, because the panel views persist between selections.
                        fragment.binding.icCrop.show(true)
                        fragment.binding.icColor.show(true)
                        fragment.binding.icFlip.show(true)
                        fragment.binding.iv3d.show(true)
                        fragment.binding.ivOpacity.show(true)
                        fragment.binding.ivEffect.show(true)
                    }
                }
                val viewModel: ImageEditOptionsPanel = fragment.viewModel

                viewModel.optionLiveData.setValue(currentSticker.mColor)
                // read without using the values
                currentSticker.newAlpha
                currentImageSticker.blurImage
                viewModel.alphaLiveData.setValue(currentSticker.rotateX)
                viewModel.scaleLiveData.setValue(currentSticker.rotateY)
                // Null is posted when the image sticker has no layout params yet.
                viewModel.indexLiveData.setValue(currentImageSticker.layoutParams?.width)
            }

            else -> {
                val viewModel: ImageEditOptionsPanel = fragment.viewModel
                viewModel.optionLiveData.setValue(currentSticker.mColor)
                // read without using the value
                currentSticker.newAlpha
                val currentImageSticker: MBaseImageSticker =
                    currentSticker.getMBaseImageSticker()!!
                // read without using the value
                currentImageSticker.blurImage
                viewModel.alphaLiveData.setValue(currentImageSticker.rotateX)
                viewModel.scaleLiveData.setValue(currentImageSticker.rotateY)
                // The image sticker is fetched again here with a safe call, so a null width is
                // posted when it has no layout params.
                viewModel.indexLiveData.setValue(currentSticker.getMBaseImageSticker()?.layoutParams?.width)
            }
        }
        // Unit is returned to satisfy the Any? result of the function type.
        return Unit
    }

}

// The panel's names for the tool icons of the image edit options binding.
private val ImageEditOptionsBindingBase.icCrop get() = fontImageView
private val ImageEditOptionsBindingBase.icColor get() = colorImageView
private val ImageEditOptionsBindingBase.icFlip get() = textImageView
private val ImageEditOptionsBindingBase.iv3d get() = sizeLayout
private val ImageEditOptionsBindingBase.ivOpacity get() = underlineImageView
private val ImageEditOptionsBindingBase.ivEffect get() = italicImageView
