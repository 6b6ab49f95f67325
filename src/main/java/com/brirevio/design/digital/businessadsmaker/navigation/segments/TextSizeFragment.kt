/*
 * Shows a one-slider panel that edits one property of the current sticker, picked by the
 * navigation argument type: image size, blur, opacity, font size, letter spacing, or line spacing
 * for any other type. onViewCreated sets the slider range, seeds the view model's LiveData from
 * the arguments, and attaches observers that push each new value to the sticker through the
 * StickerEditorCallback taken from the host in onAttach. Whole-number values travel in
 * fontLiveData, fractional spacing in boldLiveData, and titleLiveData holds the type so onClick
 * can choose the result key. Toolbar taps report the value with setResult and close the panel, and
 * onDetach compares the starting values with the final ones to fire the sticker's change callbacks
 * only when something changed.
 */
package com.brirevio.design.digital.businessadsmaker.navigation.segments

import app.editor.callbacks.TextSizeFragmentArgs
import app.editor.callbacks.OpacityTextSizeHandler
import app.editor.callbacks.StickerUpdateHandler
import kotlin.jvm.internal.Ref
import app.fonts.TextSizeViewModel
import app.sticker2.StickerEditorCallback
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import callback.AlignmentCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import app.ui.editor.SeekBarPanelBinding
import app.utils2.setResult
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.resources2.LayoutRes
import app.resources2.StringIds

/**
 * Its onClick receives taps routed from the view model, whose clickEventCallback points here after
 * onCreateView; the tapped view is matched against binding fields.
 */
class TextSizeFragment : Fragment(), AlignmentCallback {
    lateinit var binding: SeekBarPanelBinding
    /**
     * Read from the navigation bundle; args.type decides the slider range, the observers and the
     * result key.
     */
    private val argsDelegate: TextSizeFragmentArgs by navArgs()
    private val args get() = argsDelegate
    lateinit var viewModel: TextSizeViewModel
    lateinit var mStickerCallback: StickerEditorCallback
    var hasScaled: Boolean = false
    /**
     * Starting values, kept so onDetach can tell whether the user changed anything.
     */
    private var fontSizeValue = 0
    private var opacityValue = 0
    private var letterSpacingValue = 0f
    private var lineSpacingValue = 0f

    /**
     * Receives the blur source bitmap once its WEBP copy is written; stays null for other panel
     * types or when no bitmap could be obtained.
     */
    var bitmap: Bitmap? = null

    val TAG = "TextSizeFragment"
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host does not implement StickerEditorCallback; every
        // sticker access in this class goes through this reference.
        mStickerCallback = context as StickerEditorCallback
    }

    /**
     * Letter-spacing slider maximum; progress is ten times the spacing, so 25 allows spacing up to
     * 2.5.
     */
    private val maxLetterSpacing = 25

    override fun onClick(view: View) {

        when (view) {
            binding.toolbarLayout.leftButton -> {
                // The title was set from args.type in onViewCreated; integer panels report
                // fontLiveData and spacing panels report boldLiveData, each under a fixed key.
                val title = viewModel.titleLiveData.value
                if (title == getString(StringIds.opacity)) {
                    setResult(this, viewModel.fontLiveData.value, getString(StringIds.opacity))
                } else if (title == getString(StringIds.font_size)) {
                    Log.d(TAG, "onClick:Font ${viewModel.fontLiveData.value} ")
                    Log.d(TAG, "onClick:Font ${viewModel.italicLiveData.value} ")
                    setResult(this, viewModel.fontLiveData.value, "textSize")

                } else if (title == getString(StringIds.letter_spacing)) {
                    setResult(this, viewModel.boldLiveData.value, "letterSpacing")
                } else if (title == getString(StringIds.image_size)){
                    setResult(this, viewModel.fontLiveData.value, "ImgSize")
                }
                else setResult(this, viewModel.boldLiveData.value, "lineSpacing")
                requireActivity().onBackPressed()
            }
            // Same mapping as the left button but with no image-size branch, so any title other
            // than opacity, font size or letter spacing is reported under lineSpacing.
            binding.toolbarLayout.rightButton -> {
                if (viewModel.titleLiveData.value == getString(StringIds.opacity)) {
                    setResult(this, viewModel.fontLiveData.value, getString(StringIds.opacity))
                } else if (viewModel.titleLiveData.value == getString(StringIds.font_size)) {
                    setResult(this, viewModel.fontLiveData.value, "textSize")

                }
                else if (viewModel.titleLiveData.value == getString(StringIds.letter_spacing)){
                    setResult(this, viewModel.boldLiveData.value, "letterSpacing")
                }
                else setResult(this, viewModel.boldLiveData.value, "lineSpacing")
                requireActivity().onBackPressed()
            }
            binding.imageRight -> {
                // The step buttons move the slider by 2; the SeekBar clamps to its range and the
                // clamped progress is copied into fontLiveData, so the active observers apply it.
                // Example: 248 of 250 becomes 250, and a further tap stays at 250.
                binding.seekBar.progress += 2
                viewModel.fontLiveData.value = binding.seekBar.progress

            }
            binding.imageLeft -> {
                binding.seekBar.progress -= 2
                viewModel.fontLiveData.value = binding.seekBar.progress
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment's own store, so each panel instance gets its own view model.
        viewModel = ViewModelProvider(
            viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras
        ).get(TextSizeViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, LayoutRes.text_size_fragment, container, false
        )
        // The lifecycle owner lets the layout's bindings follow the LiveData for as long as the
        // view exists.
        binding.apply {
            viewModel = this@TextSizeFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
        }
        // Reassigned on every view creation, so clicks always reach this instance.
        viewModel.setFragment(this)
        return binding.root
    }

    override fun onDestroyView() {
        // The scale listener is installed only for the font-size panel; swapping in an empty
        // lambda stops scale gestures from touching this binding after the view is gone.
        if (args.type == getString(StringIds.font_size)) {
            mStickerCallback.currentSticker.setMOnStickerScale { }
        }
        super.onDestroyView()
    }


    /**
     * Notifies the sticker once, on leaving, if the value differs from the one the panel opened
     * with. Each branch checks only its own starting value.
     */
    override fun onDetach() {
        super.onDetach()
        try {
            val type = args.type
            if (type == getString(StringIds.opacity)) {
                if (opacityValue != viewModel.fontLiveData.value) {
                    // The !! relies on fontLiveData having been seeded in onViewCreated; a null
                    // throws and lands in the catch below.
                    mStickerCallback.currentSticker.mOldSticker?.newAlpha = viewModel.fontLiveData.value!!
                    mStickerCallback.currentSticker.mOldSticker?.getImageStickerOrNull()?.onPropertyChanged?.invoke(
                        false, false, null
                    )

                }
            } else if (type == getString(StringIds.font_size)) {
                if (fontSizeValue != viewModel.fontLiveData.value) {
                    // For text properties a new layout pass is requested before the text sticker's
                    // change callback runs.
                    mStickerCallback.currentSticker.mOldSticker?.requestTextLayout()
                    mStickerCallback.currentSticker.mOldSticker?.getTextStickerOrNull()?.onPropertyChanged?.invoke(
                        false
                    )

                }
            } else if (type == getString(StringIds.letter_spacing)) {
                // Compares the starting spacing with the current Float; an unchanged value skips
                // the relayout.
                if (letterSpacingValue != viewModel.boldLiveData.value) {
                    mStickerCallback.currentSticker.mOldSticker?.requestTextLayout()
                    mStickerCallback.currentSticker.mOldSticker?.getTextStickerOrNull()?.onPropertyChanged?.invoke(
                        false
                    )

                }
            } else {
                if (lineSpacingValue != viewModel.boldLiveData.value) {
                    mStickerCallback.currentSticker.mOldSticker?.requestTextLayout()
                    mStickerCallback.currentSticker.mOldSticker?.getTextStickerOrNull()?.onPropertyChanged?.invoke(
                        false
                    )

                }
            }
        } catch (e: Exception) {
            // Failures, such as a null value hitting !!, are only printed, so detaching goes on.
            e.printStackTrace()

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stored as the title so onClick can branch on the panel type.
        viewModel.titleLiveData.value = args.type
        binding.toolbarLayout.leftButton.visibility = View.VISIBLE
        if (args.type == getString(StringIds.blur)){
            try {


                // Glide delivers through the target callback, so newBitmap is filled only when
                // that load completes.
                var newBitmap: Bitmap? = null
                val filePath = mStickerCallback.currentSticker.getImageStickerOrNull()?.loadedPath
                Glide.with(requireActivity()).asBitmap().load(filePath).into(object : CustomTarget<Bitmap>(){
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        newBitmap = resource
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {

                    }

                })
                // Tries the file directly, then whatever the first Glide load has delivered, then
                // a second Glide load; if all three throw, the outer catch ends the step and
                // nothing is written.
                val bb = try {
                    BitmapFactory.decodeFile(File(filePath).absolutePath)!!
                }
                catch ( _: Exception){
                    try {
                        newBitmap!!
                    }catch (e : Exception){
                        var fallbackBitmap: Bitmap? = null
                        Glide.with(requireActivity()).asBitmap().load(filePath).into(object :
                            CustomTarget<Bitmap>() {
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                fallbackBitmap = resource
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {
                            }
                        })
                        fallbackBitmap!!
                    }
                }

                // A random suffix from 0 to 999 names the cache file, for example
                // sample_blur_42.webp.
                val index = (0 until 1000).random()

                val tempFile =
                    File(requireContext().cacheDir, "sample_blur_${index}.webp")
                // Opened here on the main thread; the coroutine below flushes and closes it after
                // compressing.
                val out = FileOutputStream(tempFile)
                lifecycleScope.launch(){

                    // WEBP compression at quality 70 runs on Dispatchers.Default; the decoded
                    // bitmap itself, not a compressed copy, is what ends up in bitmap.
                    bitmap = withContext(Dispatchers.Default){
                        bb.compress(Bitmap.CompressFormat.WEBP, 70, out)
                        bb
                    }
                    // Flush and close run after compress returns, back on the lifecycle scope's
                    // dispatcher.
                    out.flush()
                    out.close()



                }





            }
            catch (_ : Exception){

            }
        }
        if (args.type == getString(StringIds.image_size)) {
            try {
                // FIT_CENTER keeps the aspect ratio while the max bounds set below limit the
                // image.
                mStickerCallback.currentSticker.getImageStickerOrNull()?.scaleType = ImageView.ScaleType.FIT_CENTER
                mStickerCallback.currentSticker.getImageStickerOrNull()?.invalidate()
                // Image size runs from 0 to 1080.
                binding.seekBar.max = 1080
                // Sizes under 65 start italicLiveData at 0: 40 gives 0, 200 gives 200.
                viewModel.italicLiveData.value =
                    if (args.size < 65) 0 else args.size
                viewModel.fontLiveData.observe(viewLifecycleOwner, {
                    // Both bounds are twice the slider value, so 300 gives a 600 by 600 limit.
                    mStickerCallback.currentSticker.getImageStickerOrNull()?.maxWidth = it * 2
                    mStickerCallback.currentSticker.getImageStickerOrNull()?.maxHeight = it * 2
                })

            } catch (e: Exception) {

            }
        }
        else if (args.type == getString(StringIds.blur)) {
            // Blur levels run from 0 to 15, and both LiveData start at the passed level.
            binding.seekBar.max = 15
            viewModel.apply {
                fontLiveData.value = args.size
                italicLiveData.value = args.size
            }
            try {
                // Records the starting blur first; the observer then fires once at once for the
                // seeded value, because observe delivers the current value.
                mStickerCallback.currentSticker.mOldSticker?.oldBlur = args.size.toFloat()
                val blur = viewModel.fontLiveData
                blur.observe(viewLifecycleOwner) {
                    // The handler's blur branch blurs the unblurred copy and stores the level.
                    StickerUpdateHandler(this@TextSizeFragment, 1)(it)
                }
            } catch (_: Exception) {

            }
        } else if (args.type == getString(StringIds.opacity)) {
            // Opacity runs from 0 to 250.
            binding.seekBar.max = 250
            viewModel.apply {
                fontLiveData.value = args.size
                italicLiveData.value = args.size
            }
            opacityValue = args.size
            val stickerAlpha = mStickerCallback.currentSticker.mOldSticker
            stickerAlpha?.oldAlpha = args.size
            var isFirstValue = true
            val alpha = viewModel.fontLiveData
            // Each later change resets the text scroll to the top.
            alpha.observe(viewLifecycleOwner) {
                // The first value is the initial one
                if (isFirstValue) {
                    isFirstValue = false
                } else {
                    binding.scrollViewText.scrollY = 0
                }
            }
            // The slider's value is the image's opacity (the handler's opacity branch).
            alpha.observe(viewLifecycleOwner, Observer(OpacityTextSizeHandler(this, Ref.BooleanRef(), 0)))
        } else if (args.type == getString(StringIds.font_size)) {
            // Sizes above 100 widen the slider so the current size fits: 140 sets max to 140,
            // while 80 leaves the layout's max unchanged.
            if (args.size > 100) {
                binding.seekBar.max = args.size
            }
            viewModel.apply {
                fontLiveData.value = args.size
                italicLiveData.value = args.size
            }
            fontSizeValue = args.size
            var isFirstValue = true
            try {
                // enabledLiveData drives updateEnable here and updateText further down, registered
                // in that order, so both run on each change.
                viewModel.enabledLiveData.observe(viewLifecycleOwner, Observer(::updateEnable))
                Log.d(TAG, "onViewCreated: is not scaling")

                val fontSize = viewModel.fontLiveData
                // Each later size change scrolls the text panel to its bottom.
                fontSize.observe(viewLifecycleOwner) {
                    // The first value is the initial one
                    if (isFirstValue) {
                        isFirstValue = false
                    } else {
                        binding.scrollViewText.fullScroll(View.FOCUS_DOWN)
                    }
                }
                // The slider's value is the sticker's text size (the handler's size branch).
                fontSize.observe(viewLifecycleOwner, Observer(OpacityTextSizeHandler(this, Ref.BooleanRef(), 1)))
            } catch (_: Exception) {

            }
            // The scaled size passed in is ignored; the listener only re-lays out the sticker
            // while the panel type is font size, and onDestroyView clears it.
            mStickerCallback.currentSticker.setMOnStickerScale {
                val type = args.type
                if (type == getString(StringIds.font_size)) {
                    requestLayout()
                }

            }

        } else if (args.type == getString(StringIds.letter_spacing)) {
           // Progress is ten times the spacing, so 1.5 starts at 15 of 25.
           binding.seekBar.max = maxLetterSpacing
            viewModel.boldLiveData.value = args.letterSpacing
            viewModel.italicLiveData.value = (args.letterSpacing * 10).toInt()
            binding.label.text = args.letterSpacing.toString()
            letterSpacingValue = args.letterSpacing
            // Reapplies the label, slider and sticker on each change, once at once for the seeded
            // value too.
            viewModel.boldLiveData.observe(viewLifecycleOwner, Observer(::updateLetterHeight))
        } else {
            // Line spacing progress runs from 0 to 50, i.e. spacing 0.0 to 5.0 at ten steps per
            // unit.
            binding.seekBar.max = 50
            viewModel.boldLiveData.value = args.lineSpacing
            viewModel.italicLiveData.value = (args.lineSpacing * 10).toInt()
            lineSpacingValue = args.lineSpacing
            viewModel.boldLiveData.observe(viewLifecycleOwner, Observer(::updateLineHeight))
        }
        // Font-size panels also re-lay out the text whenever enabledLiveData changes.
        if (args.type == getString(StringIds.font_size)) {
            viewModel.enabledLiveData.observe(viewLifecycleOwner, Observer(::updateText))

        }
    }

    /**
     * Shows one decimal and sets progress to ten times the value, then applies it to the text
     * sticker: 1.2 shows "1.2", sets progress 12 and extra line height 12. Throws if there is no
     * text sticker.
     */
    private fun updateLineHeight(lineHeight: Float){
        binding.apply {
            label.text = "${(String.format("%.1f", lineHeight))}"
            seekBar.progress = (lineHeight * 10).toInt()
        }
        mStickerCallback.currentSticker.mOldSticker!!.getTextStickerOrNull()!!.setLineSpace(
            lineHeight
        )
    }

    /**
     * Shows the spacing rounded to a whole number with "px" and sets progress to ten times it: 2.3
     * shows "2px" and progress 23. Progress past 25 is clamped by the slider, the sticker still
     * gets the full value.
     */
    private fun updateLetterHeight(lineHeight: Float){
        binding.apply {
            label.text = "${(String.format("%.0f", lineHeight.toFloat()))}px"
            seekBar.progress = (lineHeight * 10).toInt()
            mStickerCallback.currentSticker.mOldSticker!!.getTextStickerOrNull()!!.setLetterSpace(
                lineHeight
            )
        }
    }

    /**
     * Re-lays out the sticker, redraws its parent view, reports the change and scrolls the text
     * panel to the bottom.
     */
    private fun requestLayout() {
        mStickerCallback.currentSticker.mOldSticker!!.requestLayout()
        mStickerCallback.currentSticker.mOldSticker!!.getTextStickerOrNull()?.apply {
            stickerAdapter?.invalidate()
            onPropertyChanged?.invoke(false)
        }
        binding.scrollViewText.fullScroll(View.FOCUS_DOWN)
    }


    /**
     * Runs the relayout now and again in two nested posts to the sticker canvas; each post runs on
     * a later turn of the main looper, so the sticker is laid out again after the canvas has
     * handled the previous request.
     */
    private fun updateText(enabled: Boolean?) {
        requestLayout()
        mStickerCallback.currentSticker.mOldSticker!!.requestLayout()
        mStickerCallback.currentSticker.mOldSticker!!.getTextStickerOrNull()!!.apply {
            onPropertyChanged?.invoke(false)
        }

        mStickerCallback.stickerView.post {
            mStickerCallback.currentSticker.mOldSticker!!.requestLayout()
            mStickerCallback.currentSticker.mOldSticker!!.getTextStickerOrNull()!!.apply {
                onPropertyChanged?.invoke(false)
            }
            mStickerCallback.stickerView.requestLayout()
            mStickerCallback.stickerView.post {
                mStickerCallback.currentSticker.mOldSticker!!.requestLayout()
                mStickerCallback.currentSticker.mOldSticker!!.getTextStickerOrNull()!!.apply {
                    onPropertyChanged?.invoke(false)

                }
            }
        }
    }

    /**
     * Redraws and reports the text sticker now, then twice more in nested posts to the canvas, so
     * the redraw follows the canvas's own pending invalidation; a missing text sticker skips each
     * step.
     */
    private fun updateEnable(valu: Boolean) {
        mStickerCallback.currentSticker.mOldSticker!!.getTextStickerOrNull()?.apply {
            stickerAdapter?.invalidate()
            onPropertyChanged?.invoke(false)
        }

        mStickerCallback.stickerView.post {
            mStickerCallback.currentSticker.mOldSticker!!.getTextStickerOrNull()?.apply {
                stickerAdapter?.invalidate()
                onPropertyChanged?.invoke(false)
                mStickerCallback.stickerView.invalidate()
                mStickerCallback.stickerView.post {
                    stickerAdapter?.invalidate()
                    onPropertyChanged?.invoke(false)
                }
            }
        }
    }

}

// The panel's toolbar buttons: the first (close) and second toolbar buttons, which the view model
// forwards to onClick.
private val app.ui.editor.BottomMenuToolbarBinding.leftButton: android.widget.ImageButton
    get() = firstButton
private val app.ui.editor.BottomMenuToolbarBinding.rightButton: android.widget.ImageButton
    get() = secondButton

/** Makes the fragment the receiver of the panel's clicks. */
private fun TextSizeViewModel.setFragment(fragment: TextSizeFragment) {
    // Keeps a reference to the fragment in the view model until the next view creation replaces
    // it.
    clickEventCallback = fragment
}

/** The sticker canvas holding the current sticker. */
private val StickerEditorCallback.stickerView: com.valrero.vision.stickerview.StickerView
    get() = currentSticker.parent as com.valrero.vision.stickerview.StickerView

/** Sets the listener a scale gesture on the sticker reports the new text size to. */
private fun app.sticker2.StickerItemView.setMOnStickerScale(listener: (Float) -> Unit) {
    mOnStickerScale = listener
}

/** Stores the line spacing (kept in drafts and undo) and applies it as extra line height, ten times the value, as the spacing panel does. */
private fun app.sticker2.BaseTextSticker.setLineSpace(value: Float) {
    // The extra height is ten times the value, so 1.5 adds 15 with a multiplier of 1.0.
    lineSpacing = value
    setLineSpacing(value * 10, 1.0f)
}

/** Stores the letter spacing (kept in drafts and undo) and applies it to the text. */
private fun app.sticker2.BaseTextSticker.setLetterSpace(value: Float) {
    // The same value is both stored and applied, with no scaling.
    lettersSpacing = value
    setLetterSpacing(value)
}

/** The view holding the text sticker, redrawn after a size change. */
private val app.sticker2.BaseTextSticker.stickerAdapter: View?
    get() = parent as? View
