/*
 * Lets the user change a text sticker's letter spacing and line spacing with sliders and
 * plus/minus buttons, keeping the values in a SpacingOption view model. Calls run in a set order:
 * onAttach takes the host as the sticker callback, onCreate builds the view model, onCreateView
 * binds the layout to it, and onViewCreated seeds the values from the navigation arguments and
 * attaches SpacingObserver instances. Confirming sends both spacings back as navigation results,
 * and detaching asks the current sticker's old sticker to lay out its text again.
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
import app.editor.callbacks.SpacingFragmentArgs
import app.editor.callbacks.SpacingObserver
import app.fonts.SpacingOption
import app.resources2.LayoutRes
import app.sticker2.StickerEditorCallback
import app.ui.editor.ColorAdjustBinding
import callback.AlignmentCallback
import app.config.AppConfig
import androidx.databinding.DataBindingUtil
import app.utils2.ViewUtils

class SpacingFragment : Fragment(), AlignmentCallback {
    /** The navigation arguments (text size, letter and line spacing) the spacing observer reads. */
    fun getNavArgs(): SpacingFragmentArgs = args

    /**
     * Top of the letter-spacing slider; with the divide-by-ten scale used below, 25 steps is a
     * spacing of 2.5.
     */
    val maxSpacing: Int = 25
    val args: SpacingFragmentArgs by navArgs()
    lateinit var binding: ColorAdjustBinding
    lateinit var viewModel: SpacingOption
    lateinit var mStickerCallback: StickerEditorCallback

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host doesn't implement StickerEditorCallback;
        // onViewCreated and onDetach rely on this field being set here.
        mStickerCallback = context as StickerEditorCallback
    }

    override fun onClick(view: View) {
        if (view == binding.includedToolbar.firstButton) {
            // Both results are stored before going back, so the previous screen can read them
            // under these keys once it resumes.
            AppConfig.setNavigationResult(this,viewModel.spacingYLive.value,"letterSpacing")
            AppConfig.setNavigationResult(this,viewModel.spacingZLive.value,"lineSpacing")
            requireActivity().onBackPressed()
        } else if (view == binding.imageFour) {
            // Each tap moves two steps, and the view model reads the progress back from the
            // slider, so SeekBar's clamping to its range carries over. This slider's raw progress
            // is stored as an Int, unlike the two below.
            binding.seekBarTwo.progress = binding.seekBarTwo.progress+2

            viewModel.spacingXLive.value = binding.seekBarTwo.progress
        } else if (view == binding.imageOne) {
            binding.seekBarTwo.progress = binding.seekBarTwo.progress-2

            viewModel.spacingXLive.value = binding.seekBarTwo.progress
        } else if (view == binding.plusLatter) {
            binding.seekBar.progress = binding.seekBar.progress+2

            // Example: progress 10 plus 2 gives 12, which is stored as 1.2. Near the top, 24 plus
            // 2 clamps to 25, which is 2.5.
            viewModel.spacingYLive.value = binding.seekBar.progress/10f
        } else if (view == binding.minusLatter) {
            binding.seekBar.progress = binding.seekBar.progress-2
            viewModel.spacingYLive.value = binding.seekBar.progress/10f
       }else if (view == binding.plusLine) {
            // plus button of line spacing
            binding.seekBarLine.progress= binding.seekBarLine.progress+2

            viewModel.spacingZLive.value = binding.seekBarLine.progress/10f
        } else if (view == binding.minusLine) {
            // minus button of line spacing
            binding.seekBarLine.progress = binding.seekBarLine.progress-2
            viewModel.spacingZLive.value = binding.seekBarLine.progress/10f
        }
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to this fragment's own store, so it lasts as long as the
        // fragment.
        viewModel = ViewModelProvider(
            this.viewModelStore, this.defaultViewModelProviderFactory,
            this.defaultViewModelCreationExtras
        )[SpacingOption::class.java]


    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ): View {
        // This local shadows the field until it is copied over below, so onClick and onViewCreated
        // can use the binding.
        val binding: ColorAdjustBinding =
            DataBindingUtil.inflate<ColorAdjustBinding>(inflater, LayoutRes.fragment_spacing, container, false)
        binding.viewModel = viewModel
        // Bound LiveData stops updating the views once the view is destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        viewModel.spacingFragment = this
        this.binding = binding
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        // Any exception from the sticker callback is printed and swallowed so detaching still
        // finishes; a null mOldSticker skips both calls.
        try {
            mStickerCallback.getCurrentSticker().mOldSticker?.requestTextLayout();
            mStickerCallback.getCurrentSticker().mOldSticker
                ?.getTextStickerOrNull()?.onPropertyChanged?.invoke(false)
        }catch (ex:Exception)
        {ex.printStackTrace()}

    }

    override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // For a non-text sticker the controls stay as inflated, no values are seeded and no
        // observers are attached.
        if(!mStickerCallback.getCurrentSticker().isTextSticker)return
        val seekBarLine= binding.seekBarLine
        ViewUtils.setEnabledState(seekBarLine,true)
        val seekBar= binding.seekBar
        ViewUtils.setEnabledState(seekBar,true)
        val plusLatter= binding.plusLatter
        ViewUtils.setEnabledState(plusLatter,true)
        val minusLatter = binding.minusLatter
        ViewUtils.setEnabledState(minusLatter,true)
        val plusLine= binding.plusLine
        ViewUtils.setEnabledState(plusLine,true)
        val minusLine = binding.minusLine
        ViewUtils.setEnabledState(minusLine,true)


        binding.seekBar.max = maxSpacing
        // Values are seeded before observing, so each observer gets the argument value as soon as
        // it becomes active.
        viewModel.spacingYLive.value = args.letterSpacing
        // The start value uses the slider scale: a letter spacing of 1.5 gives 15.
        viewModel.spacingStartLive.value = (args.letterSpacing*10).toInt()
        viewModel.spacingYLive.observe(viewLifecycleOwner, SpacingObserver(this, 0))
        // Line spacing uses the same tenths scale, so 50 steps tops out at 5.0.
        binding.seekBarLine.max = 50
        viewModel.spacingZLive.value = args.lineSpacing
        viewModel.spacingEndLive.value = (args.lineSpacing*10).toInt()
        viewModel.spacingZLive.observe(viewLifecycleOwner, SpacingObserver(this, 1))

        viewModel.spacingModeLive.observe(viewLifecycleOwner, SpacingObserver(this, 2))
    }
}
