/*
 * Lets the user set 3D X and Y rotation angles on the selected sticker through two seek bars, step
 * buttons and a RotationOption view model. The navigation arguments x and y fill the view model
 * first. LiveData observers attached in onViewCreated then pass each new angle to the sticker,
 * either through RotationObserver or, for a text sticker without a base image, directly. The first
 * toolbar button stores both angles with AppConfig before going back.
 */
package com.brirevio.design.digital.businessadsmaker.navigation.segments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import app.config.AppConfig
import app.editor.callbacks.RotationFragmentArgs
import app.editor.callbacks.RotationObserver
import app.fonts.RotationOption
import com.valrero.vision.stickerview.OnStickerOperations
import app.ui.editor.RotationFragmentBinding
import callback.AlignmentCallback

class RotationFragment : Fragment(), AlignmentCallback {
    lateinit var mStickerCallback: OnStickerOperations
    lateinit var binding: RotationFragmentBinding
    lateinit var viewModel: RotationOption
    /**
     * Read lazily from the fragment's arguments. Accessing it throws if the fragment was opened
     * without arguments.
     */
    private val navArgs: RotationFragmentArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(RotationOption::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = androidx.databinding.DataBindingUtil.inflate<RotationFragmentBinding>(inflater, com.brirevio.design.digital.businessadsmaker.R.layout.fragment_rotation, container, false)
        binding.viewModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        viewModel.callback = this
        return binding.root
    }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
        // x fills the X angle and also, cut to an Int, the Z value; y fills the Y angle and the
        // angle value. For example, x = 37.8 gives rotationZLive 37.
        viewModel.rotationXLive.value = navArgs.x
        viewModel.rotationYLive.value = navArgs.y
            viewModel.rotationZLive.value = navArgs.x.toInt()
            viewModel.angleLive.value = navArgs.y.toInt()
        // Sets the field again, this time from the activity, after onAttach set it from the
        // context. Throws unless the activity implements OnStickerOperations.
        mStickerCallback = requireActivity() as OnStickerOperations;
        // Stickers that are neither text stickers nor have a base image get no observers, so
        // seek-bar changes reach only the view model.
        if (mStickerCallback.getCurrentSticker().isTextSticker || mStickerCallback.getCurrentSticker()
                .hasBaseImageSticker()) {

            // Stickers with a base image take the angles on the sticker and its image
            if (mStickerCallback.getCurrentSticker().hasBaseImageSticker()) {
                // LiveData sends its current value once the view starts, so the angles from
                // navArgs reach the sticker without any tap.
                viewModel.rotationXLive.observe(viewLifecycleOwner, RotationObserver(this, 2))
                viewModel.rotationYLive.observe(viewLifecycleOwner, RotationObserver(this, 3))
            } else {
                // A text sticker without a base image takes the angles on the sticker itself.
                viewModel.rotationXLive.observe(viewLifecycleOwner) {
                    mStickerCallback.getCurrentSticker().rotationX = it
                }

                viewModel.rotationYLive.observe(viewLifecycleOwner) {
                    mStickerCallback.getCurrentSticker().rotationY = it
                }
            }
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        mStickerCallback = context as OnStickerOperations
    }

    override fun onClick(view: View) {
        if (view == binding.includedToolbar.firstButton) {
            // Saves Y before X, under the keys 3dY and 3dX.
            AppConfig.saveValue(this, viewModel.rotationYLive.value,"3dY")
            AppConfig.saveValue(this, viewModel.rotationXLive.value,"3dX")
            requireActivity().onBackPressed()

        } else

            if (view == binding.imageThree) {
                // Steps the bar by 2, then reads its progress back into the X angle. For example,
                // progress 10 becomes 12 and rotationXLive becomes 12.0.
                binding.seekBarOne.apply { progress += 2 }
                viewModel.rotationXLive.value = binding.seekBarOne.progress.toFloat()
            } else

                if (view == binding.imageOne) {
                    binding.seekBarOne.apply { progress -= 2 }
                    viewModel.rotationXLive.value = binding.seekBarOne.progress.toFloat()
                } else

                    if (view == binding.imageFour) {
                        // imageFour and imageTwo do the same for the Y angle through seekBarTwo.
                        binding.seekBarTwo.apply { progress += 2 }
                        viewModel.rotationYLive.value = binding.seekBarTwo.progress.toFloat()
                    } else

                        if (view == binding.imageTwo) {
                            binding.seekBarTwo.apply { progress -= 2 }
                            viewModel.rotationYLive.value = binding.seekBarTwo.progress.toFloat()
                        }

    }


}
