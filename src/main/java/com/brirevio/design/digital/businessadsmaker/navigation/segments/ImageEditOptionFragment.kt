/*
 * onAttach captures the host before any view exists, since the seeding in onViewCreated and every
 * click read the selected sticker through it. The layout is bound to a fragment-scoped
 * ImageEditOptionsPanel whose click callback is this fragment, so bound clicks land in onClick.
 * onClick routes by view identity either to a sticker operation or to a nav action whose arguments
 * come from the view model and the live sticker.
 */
package com.brirevio.design.digital.businessadsmaker.navigation.segments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import app.config.AppConfig
import app.editor.callbacks.ImageEditOptionLambda
import app.editor.callbacks.ImageEditOptionObserver
import app.fonts.ImageEditOptionsPanel
import app.resources2.ResourceIds
import app.ui.editor.ImageEditOptionsBindingBase
import callback.AlignmentCallback
import com.brirevio.design.digital.businessadsmaker.R
import com.valrero.vision.stickerview.OnStickerOperations

/**
 * Option panel of a selected image (or video) sticker in the poster editor. The toolbar goes
 * back, deletes the sticker or copies it (onRotate duplicates it); the tools open the crop,
 * colour, flip, 3D rotation, opacity and size, effect, layer and position panels for the sticker;
 * the Replace row asks the editor for a new picture (onFlip). The panel shows the
 * selected sticker's values (ImageEditOptionLambda) and takes the values the tool panels return
 * (ImageEditOptionObserver).
 *
 * The tool views are the binding's slots in layout order: image slots 3 to 10 are crop, colour,
 * flip, 3D, opacity/size, effect, layer and position; the colour, opacity and position rows
 * (slots 2, 11 and 12) open the same panels as their icons.
 */
class ImageEditOptionFragment : Fragment(), AlignmentCallback {
    lateinit var binding: ImageEditOptionsBindingBase
    /**
     * Set in onAttach, which runs before the view callbacks; a host that is not an
     * OnStickerOperations throws ClassCastException there.
     */
    lateinit var mStickerCallback: OnStickerOperations

    /**
     * Scoped to this fragment, not the activity, so it is not shared with the tool panels; they
     * send values back through the result keys observed in onViewCreated.
     */
    val viewModel: ImageEditOptionsPanel by viewModels()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The editor screen that hosts the panel implements OnStickerOperations.
        mStickerCallback = context as OnStickerOperations
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.image_edit_option_fragment, container, false)
        // The layout's click expressions reach onClick below through this callback.
        viewModel.clickEventCallback = this
        binding.setPresenter(viewModel)
        binding.bottomMenu.setModel(viewModel)
        binding.setLifecycleOwner(viewLifecycleOwner)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar's Delete and Copy (and Done) start hidden; this panel answers them.
        binding.bottomMenu.secondButton.visibility = View.VISIBLE
        binding.bottomMenu.thirdButton.visibility = View.VISIBLE
        binding.bottomMenu.fourthButton.visibility = View.VISIBLE
        // The panel starts from the selected sticker's colour, rotation and size.
        try {
            // Any exception here is only printed, so the panel still opens, showing the view
            // model's defaults instead of the sticker's values.
            ImageEditOptionLambda(this, 0).invoke(mStickerCallback.getCurrentSticker())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The Replace row has no click binding in the phone layout.
        binding.replaceLayout.setOnClickListener { onClick(it) }
        // Values the tool panels hand back: colour, opacity, size and the 3D rotation.
        val results = listOf("textColor", getString(R.string.opacity), "ImgSize", "3dX", "3dY")
        // The list index is the kind handed to ImageEditOptionObserver, so the order decides what
        // each key updates: 0 textColor, 1 the opacity string, 2 ImgSize, 3 3dX, 4 3dY; inserting
        // a key shifts every later kind. A null result live data is skipped.
        results.forEachIndexed { kind, key ->
            AppConfig.getResultLiveData<Any?>(this, key)?.observe(viewLifecycleOwner, ImageEditOptionObserver(this, kind))
        }
    }

    override fun onClick(view: View) {
        val toolbar = binding.bottomMenu
        when (view) {
            // Back and Done leave the same way, through the activity's back press.
            toolbar.firstButton, toolbar.fourthButton -> requireActivity().onBackPressed()
            toolbar.secondButton -> deleteSticker()
            toolbar.thirdButton -> mStickerCallback.onRotate()
            binding.replaceLayout -> mStickerCallback.onFlip()
            binding.fontImageView -> navigate(ResourceIds.action_imageEditOptionFragment_to_cropFragment)
            // The colour panel starts from the view model's current colour and the sticker's own
            // gradient; the sticker is fetched at click time, so it is the one selected now.
            binding.colorImageView, binding.colorLayout -> navigate(ResourceIds.action_imageEditOptionFragment_to_textColorFragment,
                bundleOf("textColor" to viewModel.optionLiveData.value, "gradientColor" to mStickerCallback.getCurrentSticker().mGradientColor))
            binding.textImageView -> navigate(ResourceIds.action_imageEditOptionFragment_to_flipFragment)
            // The rotation panel gets alphaLiveData as x and scaleLiveData as y; a null value goes
            // into the bundle as null.
            binding.sizeLayout -> navigate(ResourceIds.action_imageEditOptionFragment_to_rotationFragment,
                bundleOf("x" to viewModel.alphaLiveData.value, "y" to viewModel.scaleLiveData.value))
            // The size panel is reused for opacity: type carries the opacity string, the same key
            // observed in onViewCreated, and size carries the sticker's newAlpha.
            binding.underlineImageView, binding.opacityLayout -> navigate(ResourceIds.action_imageEditOptionFragment_to_textSizeFragment,
                bundleOf("size" to mStickerCallback.getCurrentSticker().newAlpha, "type" to getString(R.string.opacity)))
            binding.italicImageView -> navigate(ResourceIds.action_imageEditOptionFragment_to_imageEffectFragment)
            binding.boldImageView -> navigate(ResourceIds.action_imageEditOptionFragment_to_stickerLayerFragment)
            binding.alignImageView, binding.alignLayout -> navigate(ResourceIds.action_imageEditOptionFragment_to_stickerPositionFragment)
        }
    }

    private fun navigate(action: Int, args: Bundle? = null) {
        NavHostFragment.findNavController(this).navigate(action, args)
    }

    /** Removes the selected sticker from the canvas, as the text panel's Delete does (undoable; the editor deselects it). */
    private fun deleteSticker() {
        mStickerCallback.getCurrentSticker().delete()
    }
}
