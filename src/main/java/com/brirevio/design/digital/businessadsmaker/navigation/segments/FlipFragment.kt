/*
 * Flips the selected sticker's base image by 180 degrees around either axis, using a panel bound
 * to a FlipOptionsPanel view model. The host activity, reached through OnStickerOperations, holds
 * the sticker and stays locked while the panel is attached. onViewCreated copies the image's
 * current angles into the view model, and each tap in onClick toggles one angle and writes the new
 * value back. The view model's axes are crossed against the image's: its rotationX shows the
 * image's rotationY, and its rotationY shows the image's rotationX.
 */
package com.brirevio.design.digital.businessadsmaker.navigation.segments

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.fonts.FlipOptionsPanel
import com.valrero.vision.stickerview.OnStickerOperations
import app.ui.editor.FlipFragmentBinding
import callback.AlignmentCallback

class FlipFragment : Fragment(), AlignmentCallback {
    lateinit var viewModel: FlipOptionsPanel
    lateinit var binding: FlipFragmentBinding
    lateinit var mStickerCallback: OnStickerOperations

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment and created here, so it exists before onCreateView binds it to
        // the layout.
        viewModel = ViewModelProvider(this).get(FlipOptionsPanel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = androidx.databinding.DataBindingUtil.inflate<FlipFragmentBinding>(inflater, com.brirevio.design.digital.businessadsmaker.R.layout.fragment_flip, container, false)
        binding.itemModel = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        // Gives this fragment to the view model as its AlignmentCallback.
        viewModel.callback = this
        return binding.root
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException unless the host implements OnStickerOperations. onAttach runs
        // before onViewCreated, so the field is set before onViewCreated first reads it.
        mStickerCallback = context as OnStickerOperations
        mStickerCallback.setLocked(true)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.bottomBar.firstButton.visibility = View.VISIBLE
        // The image's Y angle goes into rotationX and its X angle into rotationY. Both become null
        // when the sticker has no base image.
        viewModel.rotationX.value = mStickerCallback.getCurrentSticker().getImageStickerOrNull()?.rotationY
        viewModel.rotationY.value = mStickerCallback.getCurrentSticker().getImageStickerOrNull()?.rotationX
        Log.d("TAG", "onViewCreated: ${viewModel.rotationX.value} ${viewModel.rotationY.value}")
    }

    /**
     * Chooses by the tapped view: the first bottom-bar button leaves the panel, topLayout toggles
     * the image's X angle and contentLayout toggles its Y angle.
     */
    override fun onClick(view: View) {
        if (view == binding.bottomBar.firstButton) {
            requireActivity().onBackPressed()

        } else

            if (view == binding.topLayout) {
                // Logs null when the current sticker has no base image,
                // and the null-safe toggle below is then skipped.
                Log.d("TAG", "onClick:flFlipHorizontal ${mStickerCallback.getCurrentSticker().getImageStickerOrNull()?.rotationX}")
                val currentSticker = mStickerCallback.getCurrentSticker()
                // Runs only when there is a base image. Any X angle other than exactly 180, such
                // as 45, becomes 180, and the next tap sets it to 0.
                currentSticker.getImageStickerOrNull()?.apply {
                    // Toggle between flipped and unflipped around the X axis
                    if (rotationX == 180f) {
                        currentSticker.getImageStickerOrNull()!!.rotationX = 0f
                    } else {
                        currentSticker.getImageStickerOrNull()!!.rotationX = 180f
                    }

                }
                // Reads the angle back after the toggle, so the view model's rotationY shows the
                // image's new X angle, or null when there is no image.
                viewModel.rotationY.value =
                    mStickerCallback.getCurrentSticker().getImageStickerOrNull()?.rotationX
            } else

                if (view == binding.contentLayout) {
                    Log.d(
                        "TAG",
                        "onClick:flFlipVertical ${mStickerCallback.getCurrentSticker().getImageStickerOrNull()?.rotationY}"
                    )
                    val currentSticker = mStickerCallback.getCurrentSticker()
                    currentSticker.getImageStickerOrNull()?.apply {
                        // Toggle between flipped and unflipped around the Y axis
                        if (rotationY == 180f) {
                            currentSticker.getImageStickerOrNull()!!.rotationY = 0f
                        } else {
                            currentSticker.getImageStickerOrNull()!!.rotationY = 180f
                        }

                    }
                    // The same crossing applies here: the image's new Y angle goes into the view
                    // model's rotationX.
                    viewModel.rotationX.value =
                        mStickerCallback.getCurrentSticker().getImageStickerOrNull()?.rotationY
                }

    }


}
