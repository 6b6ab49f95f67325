/*
 * Shows a color picker sheet for the sticker editor and keeps the chosen color in colorLiveData of
 * a fragment-scoped view model. The navigation argument, the hex field, the color seek bar and the
 * seven shade swatches all write to that one value. The host activity is cast to
 * StickerEditorCallback on attach and receives swatch colors through onSpacingChanged. The current
 * color is saved under the "TempColor" key with AppConfig.storeValue when the sheet opens, on each
 * swatch pick and before going back. Only subscribers can pick a swatch; anyone else is sent to
 * the subscription screen.
 */
package com.brirevio.design.digital.businessadsmaker.navigation.segments

import app.editor.callbacks.CustomColorFragmentArgs
import app.fonts.ColorPickerOptionsPanel
import app.sticker2.StickerEditorCallback
import app.ui.editor.ColorPickerSheetBinding
import app.utils.AppUtils
import app.config.AppConfig
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import callback.AlignmentCallback
import com.brirevio.design.digital.businessadsmaker.colorseekbarmodule.ColorSeekThumbDrawable
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.navigation.segments.base.BaseSubFragment
import app.utils2.hide
import app.utils2.show
import graphics.ColorUtils

/**
 * Acts as both the fragment and the tap handler for the sheet; onClick tells taps apart by
 * comparing the tapped view with binding fields.
 */
class CustomColorFragment : BaseSubFragment(), AlignmentCallback {
    /**
     * Set in onCreateView; selectSwatch, onResume and onClick all read it, so none of them may run
     * before the view exists.
     */
    private lateinit var binding: ColorPickerSheetBinding

    /**
     * Host activity, cast in onAttach; onClick uses it to read the current sticker and push swatch
     * colors to it.
     */
    private lateinit var mStickerCallback: StickerEditorCallback
    /**
     * Navigation arguments; selectedColor seeds colorLiveData in onViewCreated.
     */
    private val args: CustomColorFragmentArgs by navArgs()
    /**
     * Fragment-scoped view model that holds colorLiveData; the layout binds to it, and it keeps a
     * reference back to this fragment.
     */
    private lateinit var viewModel: ColorPickerOptionsPanel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if the hosting activity does not implement
        // StickerEditorCallback, so this fragment can only be attached to such an activity.
        mStickerCallback = context as StickerEditorCallback
    }

    // Puts the check mark on the given swatch and clears it on all others
    fun selectSwatch(imgView: ImageView) {
        // Each branch checks one view and clears the other six. For example,
        // selectSwatch(similarView3) leaves a check only on swatch 3 and sets image resource 0 on
        // swatches 1, 2 and 4 to 7.
        if (imgView == binding.similarView1) {
            binding.similarView1.setImageResource(R.drawable.ic_chk_color)
            binding.similarView2.setImageResource(0)
            binding.similarView3.setImageResource(0)
            binding.similarView4.setImageResource(0)
            binding.similarView5.setImageResource(0)
            binding.similarView6.setImageResource(0)
            binding.similarView7.setImageResource(0)
        } else if (imgView == binding.similarView2) {
            binding.similarView2.setImageResource(R.drawable.ic_chk_color)
            binding.similarView1.setImageResource(0)
            binding.similarView3.setImageResource(0)
            binding.similarView4.setImageResource(0)
            binding.similarView5.setImageResource(0)
            binding.similarView6.setImageResource(0)
            binding.similarView7.setImageResource(0)
        } else if (imgView == binding.similarView3) {
            binding.similarView3.setImageResource(R.drawable.ic_chk_color)
            binding.similarView2.setImageResource(0)
            binding.similarView1.setImageResource(0)
            binding.similarView4.setImageResource(0)
            binding.similarView5.setImageResource(0)
            binding.similarView6.setImageResource(0)
            binding.similarView7.setImageResource(0)
        } else if (imgView == binding.similarView4) {
            binding.similarView4.setImageResource(R.drawable.ic_chk_color)
            binding.similarView2.setImageResource(0)
            binding.similarView3.setImageResource(0)
            binding.similarView1.setImageResource(0)
            binding.similarView5.setImageResource(0)
            binding.similarView6.setImageResource(0)
            binding.similarView7.setImageResource(0)
        } else if (imgView == binding.similarView5) {
            binding.similarView5.setImageResource(R.drawable.ic_chk_color)
            binding.similarView2.setImageResource(0)
            binding.similarView3.setImageResource(0)
            binding.similarView4.setImageResource(0)
            binding.similarView1.setImageResource(0)
            binding.similarView6.setImageResource(0)
            binding.similarView7.setImageResource(0)
        } else if (imgView == binding.similarView6) {
            binding.similarView6.setImageResource(R.drawable.ic_chk_color)
            binding.similarView2.setImageResource(0)
            binding.similarView3.setImageResource(0)
            binding.similarView4.setImageResource(0)
            binding.similarView5.setImageResource(0)
            binding.similarView1.setImageResource(0)
            binding.similarView7.setImageResource(0)
        } else if (imgView == binding.similarView7) {
            binding.similarView7.setImageResource(R.drawable.ic_chk_color)
            binding.similarView2.setImageResource(0)
            binding.similarView3.setImageResource(0)
            binding.similarView4.setImageResource(0)
            binding.similarView5.setImageResource(0)
            binding.similarView6.setImageResource(0)
            binding.similarView1.setImageResource(0)
        } else {
            // Any view that is not one of the seven swatches clears every check, so no swatch
            // stays marked.
            binding.similarView2.setImageResource(0)
            binding.similarView3.setImageResource(0)
            binding.similarView4.setImageResource(0)
            binding.similarView5.setImageResource(0)
            binding.similarView6.setImageResource(0)
            binding.similarView1.setImageResource(0)
            binding.similarView7.setImageResource(0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the color state lives as long as the fragment rather than
        // the activity; it is created here because onCreateView hands it to the binding.
        viewModel = ViewModelProvider(this)[ColorPickerOptionsPanel::class.java]
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates custom_color_fragment with data binding; attachToParent is false because the
        // fragment manager adds the returned root itself.
        val view = DataBindingUtil.inflate<ColorPickerSheetBinding>(
            inflater,
            R.layout.custom_color_fragment,
            container,
            false
        )
        view.viewModel = viewModel
        // Using the view lifecycle makes bound LiveData stop updating the layout once the view is
        // destroyed, even if the fragment itself survives.
        view.lifecycleOwner = viewLifecycleOwner
        // Gives the view model a reference back to this fragment; it is set again each time a new
        // view is made.
        viewModel.colorFragment = this
        binding = view
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so the pro markers show the current subscription state each
        // time the sheet returns to the foreground, for example after the subscription screen that
        // onClick opens. Subscribers see them shown; everyone else sees them hidden.
        if (isSubscribed()) {
            binding.proView1.show()
            binding.proView2.show()
            binding.proView3.show()
            binding.proView4.show()
            binding.proView5.show()
            binding.proView6.show()
            binding.proView7.show()
        } else {
            binding.proView1.hide()
            binding.proView2.hide()
            binding.proView3.hide()
            binding.proView4.hide()
            binding.proView5.hide()
            binding.proView6.hide()
            binding.proView7.hide()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first header button becomes the back button that onClick handles; the fourth header
        // button is hidden on this sheet.
        binding.header.firstButton.setImageDrawable(
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_back_home)
        )
        binding.header.firstButton.visibility = View.VISIBLE
        binding.header.fourthButton.visibility = View.GONE

        // Each swatch gets its own new GradientDrawable because a drawable instance holds its
        // color. Sharing one instance would give every swatch the last color set.
        var bgDrawable = GradientDrawable()
        bgDrawable.setColor(
            ColorUtils.blendColors(
                0.7f,
                Color.BLACK,
                Color.WHITE
            )
        )
        // The tag stores the same blended color as the fill; onClick reads it back with getTag()
        // as Int and blends it again, so changing the fill alone would not change the color that a
        // tap applies.
        binding.similarView1.setTag(
            ColorUtils.blendColors(
                0.7f,
                Color.BLACK,
                Color.WHITE
            )
        )
        // The corner radius comes from the square10 dimension in pixels, so the rounding scales
        // with screen density.
        bgDrawable.cornerRadius = requireContext().resources.getDimension(R.dimen.square10)
        binding.similarView1.background = bgDrawable

        bgDrawable = GradientDrawable()
        bgDrawable.setColor(
            ColorUtils.blendColors(
                0.5f,
                Color.BLACK,
                Color.WHITE
            )
        )
        binding.similarView2.setTag(
            ColorUtils.blendColors(
                0.5f,
                Color.BLACK,
                Color.WHITE
            )
        )

        bgDrawable.cornerRadius = requireContext().resources.getDimension(R.dimen.square10)
        binding.similarView2.background = bgDrawable

        bgDrawable = GradientDrawable()
        bgDrawable.setColor(
            ColorUtils.blendColors(
                0.3f,
                Color.BLACK,
                Color.WHITE
            )
        )
        binding.similarView3.setTag(
            ColorUtils.blendColors(
                0.3f,
                Color.BLACK,
                Color.WHITE
            )
        )

        bgDrawable.cornerRadius = requireContext().resources.getDimension(R.dimen.square10)
        binding.similarView3.background = bgDrawable

        bgDrawable = GradientDrawable()
        bgDrawable.setColor(
            ColorUtils.blendColors(
                0.1f,
                Color.BLACK,
                Color.WHITE
            )
        )
        binding.similarView4.setTag(
            ColorUtils.blendColors(
                0.1f,
                Color.BLACK,
                Color.WHITE
            )
        )
        bgDrawable.cornerRadius = requireContext().resources.getDimension(R.dimen.square10)
        binding.similarView4.background = bgDrawable

        bgDrawable = GradientDrawable()
        // Swatches 5 to 7 pass Color.BLACK for both blend colors, at ratios 0.2, 0.4 and 0.6.
        // Swatches 1 to 4 blend black with white at 0.7, 0.5, 0.3 and 0.1.
        binding.similarView5.setTag(
            ColorUtils.blendColors(
                0.2f,
                Color.BLACK,
                Color.BLACK
            )
        )
        bgDrawable.setColor(
            ColorUtils.blendColors(
                0.2f,
                Color.BLACK,
                Color.BLACK
            )
        )
        bgDrawable.cornerRadius = requireContext().resources.getDimension(R.dimen.square10)

        binding.similarView5.background = bgDrawable

        bgDrawable = GradientDrawable()
        bgDrawable.setColor(
            ColorUtils.blendColors(
                0.4f,
                Color.BLACK,
                Color.BLACK
            )
        )
        binding.similarView6.setTag(
            ColorUtils.blendColors(
                0.4f,
                Color.BLACK,
                Color.BLACK
            )
        )

        bgDrawable.cornerRadius = requireContext().resources.getDimension(R.dimen.square10)
        binding.similarView6.background = bgDrawable

        bgDrawable = GradientDrawable()
        bgDrawable.setColor(
            ColorUtils.blendColors(
                0.6f,
                Color.BLACK,
                Color.BLACK
            )
        )
        binding.similarView7.setTag(
            ColorUtils.blendColors(
                0.6f,
                Color.BLACK,
                Color.BLACK
            )
        )

        bgDrawable.cornerRadius = requireContext().resources.getDimension(R.dimen.square10)
        binding.similarView7.background = bgDrawable

        // Subscribers start with swatch 4 checked and see the pro markers. Nothing is hidden here
        // for anyone else because onResume, which runs after this method, sets the markers either
        // way.
        if (isSubscribed()) {
            selectSwatch(binding.similarView4)
            binding.proView1.show()
            binding.proView2.show()
            binding.proView3.show()
            binding.proView4.show()
            binding.proView5.show()
            binding.proView6.show()
            binding.proView7.show()
        }


        // The hex-code box gets its own black rounded background, using the smaller square5
        // radius.
        bgDrawable = GradientDrawable()
        bgDrawable.setColor(Color.parseColor("#000000"))
        bgDrawable.cornerRadius = requireContext().resources.getDimension(R.dimen.square5)
        binding.colorCodeView.background = bgDrawable

        // Any editor action on the hex field parses its text as a color. The listener always
        // returns true, so the action counts as handled whether parsing works or fails.
        binding.colorCodeEdit.setOnEditorActionListener { _, _, _ ->
            run {
                val code = binding.colorCodeEdit.text
                val color = try {
                    // The code is typed without the hash. Color.parseColor accepts #RRGGBB or
                    // #AARRGGBB, so "FF0000" becomes red, while a three-digit "F00" throws.
                    Color.parseColor("#$code")
                } catch (e: IllegalArgumentException) {
                    // An invalid code leaves colorLiveData unchanged; the labeled return leaves
                    // the whole listener lambda, not just the run block.
                    return@setOnEditorActionListener true
                }
                // Only the view model changes here; unlike a swatch tap, nothing is sent to the
                // sticker callback or stored.
                viewModel.colorLiveData.value = color
            }
            true
        }


        // Seeds the color from the navigation argument. This must come before the store call
        // below, whose !! relies on the value already being set.
        viewModel.colorLiveData.value = args.selectedColor

        // Saves the starting color under "TempColor" as soon as the sheet's view is set up.
        AppConfig.storeValue(this, viewModel.colorLiveData.value!!, "TempColor")

        // Wraps the thumb icon in ColorSeekThumbDrawable, which the seek bar then uses to draw its
        // thumb.
        val thumbDrawable = ColorSeekThumbDrawable(
            ContextCompat.getDrawable(requireContext(), R.drawable.ic_color_seek_thumb)
        )
        binding.colorSeekBar.setThumbDrawer(thumbDrawable)


        // Every color the seek bar reports replaces colorLiveData, the same value the hex field
        // and the swatches write to.
        binding.colorSeekBar.setOnColorChangeListener { _, _, color ->
            viewModel.colorLiveData.value = color
        }
    }

    /**
     * Taps are matched by view identity against binding fields; a view that matches none falls
     * through the when block and does nothing.
     */
    override fun onClick(view: View) {
        when (view) {
            binding.header.firstButton -> {
                // Stores the latest color before leaving, so the saved value also covers hex-field
                // and seek-bar changes, which are not stored when they are made.
                AppConfig.storeValue(this, viewModel.colorLiveData.value!!, "TempColor")
                requireActivity().onBackPressed()
            }
            // Every swatch branch follows the same steps. A non-subscriber is sent to the
            // subscription screen. For a subscriber, the tag color is blended again with the
            // branch's ratio, set on colorLiveData, sent to the host and stored, and then the
            // check mark moves.
            binding.similarView2 -> {
                if (isSubscribed()) {
                    binding.similarView2.setImageResource(R.drawable.ic_chk_color)
                    // The applied color is derived from the tag, not equal to it. For swatch 2,
                    // the tag already holds blendColors(0.5, BLACK, WHITE), and that result is
                    // blended with white at 0.5 once more.
                    viewModel.colorLiveData.value =
                        ColorUtils.blendColors(
                            0.5f, binding.similarView2.getTag() as Int, Color.WHITE
                        )
                    // For a sticker with a base image, onSpacingChanged receives the color passed
                    // through ColorUtils.adjustAlpha with 70, while mColor keeps the unadjusted
                    // color. Other stickers receive the unadjusted color directly.
                    if (mStickerCallback.getCurrentSticker().hasBaseImageSticker()) {
                        mStickerCallback.onSpacingChanged(
                            ColorUtils.adjustAlpha(
                                viewModel.colorLiveData.value!!,
                                70
                            )
                        )
                        // mColor is written only in this branch, so a sticker without a base image
                        // keeps whatever mColor it had.
                        mStickerCallback.getCurrentSticker()
                            .mColor = viewModel.colorLiveData.value!!
                        AppConfig.storeValue(this, viewModel.colorLiveData.value!!, "TempColor")

                    } else {
                        mStickerCallback.onSpacingChanged(viewModel.colorLiveData.value!!)
                        AppConfig.storeValue(this, viewModel.colorLiveData.value!!, "TempColor")

                    }
                    // Moves the check mark to swatch 2 once the color has been applied and stored.
                    selectSwatch(binding.similarView2)
                } else {
                    // For non-subscribers, colorLiveData and the sticker are left untouched, and
                    // the subscription screen opens instead.
                    AppUtils.openSubscriptionScreen(requireActivity(), "isCustomColorFrafment")
                }
            }
            // Same flow as swatch 2, with ratio 0.7 against white, matching how this swatch's tag
            // was built.
            binding.similarView1 -> {
                if (isSubscribed()) {

                    viewModel.colorLiveData.value =
                        ColorUtils.blendColors(
                            0.7f, binding.similarView1.getTag() as Int, Color.WHITE
                        )
                    if (mStickerCallback.getCurrentSticker().hasBaseImageSticker()) {
                        mStickerCallback.onSpacingChanged(
                            ColorUtils.adjustAlpha(
                                viewModel.colorLiveData.value!!,
                                70
                            )
                        )
                        mStickerCallback.getCurrentSticker()
                            .mColor = viewModel.colorLiveData.value!!
                        AppConfig.storeValue(this, viewModel.colorLiveData.value!!, "TempColor")


                    } else {
                        mStickerCallback.onSpacingChanged(viewModel.colorLiveData.value!!)
                        AppConfig.storeValue(this, viewModel.colorLiveData.value!!, "TempColor")

                    }
                    selectSwatch(binding.similarView1)
                } else {
                    AppUtils.openSubscriptionScreen(requireActivity(), "isCustomColorFrafment")
                }
            }
            // Ratio 0.3 with white, the same pair used to build this swatch's tag.
            binding.similarView3 -> {
                if (isSubscribed()) {

                    viewModel.colorLiveData.value =
                        ColorUtils.blendColors(
                            0.3f, binding.similarView3.getTag() as Int, Color.WHITE
                        )
                    if (mStickerCallback.getCurrentSticker().hasBaseImageSticker()) {
                        mStickerCallback.onSpacingChanged(
                            ColorUtils.adjustAlpha(
                                viewModel.colorLiveData.value!!,
                                70
                            )
                        )
                        mStickerCallback.getCurrentSticker()
                            .mColor = viewModel.colorLiveData.value!!
                        AppConfig.storeValue(this, viewModel.colorLiveData.value!!, "TempColor")

                    } else {
                        mStickerCallback.onSpacingChanged(viewModel.colorLiveData.value!!)
                        AppConfig.storeValue(this, viewModel.colorLiveData.value!!, "TempColor")

                    }
                    selectSwatch(binding.similarView3)
                } else {
                    AppUtils.openSubscriptionScreen(requireActivity(), "isCustomColorFrafment")
                }
            }
            // Ratio 0.1 with white; swatch 4 is also the one checked by default for subscribers in
            // onViewCreated.
            binding.similarView4 -> {
                if (isSubscribed()) {

                    viewModel.colorLiveData.value =
                        ColorUtils.blendColors(
                            0.1f, binding.similarView4.getTag() as Int, Color.WHITE
                        )
                    if (mStickerCallback.getCurrentSticker().hasBaseImageSticker()) {
                        mStickerCallback.onSpacingChanged(
                            ColorUtils.adjustAlpha(
                                viewModel.colorLiveData.value!!,
                                70
                            )
                        )
                        mStickerCallback.getCurrentSticker()
                            .mColor = viewModel.colorLiveData.value!!
                        AppConfig.storeValue(this, viewModel.colorLiveData.value!!, "TempColor")
                    } else {
                        mStickerCallback.onSpacingChanged(viewModel.colorLiveData.value!!)
                        AppConfig.storeValue(this, viewModel.colorLiveData.value!!, "TempColor")
                    }

                    selectSwatch(binding.similarView4)
                } else {
                    AppUtils.openSubscriptionScreen(requireActivity(), "isCustomColorFrafment")
                }
            }
            // From swatch 5 on, the tag is blended again with black instead of white, here at
            // ratio 0.2.
            binding.similarView5 -> {
                if (isSubscribed()) {

                    viewModel.colorLiveData.value =
                        ColorUtils.blendColors(
                            0.2f, binding.similarView5.getTag() as Int, Color.BLACK
                        )
                    if (mStickerCallback.getCurrentSticker().hasBaseImageSticker()) {
                        mStickerCallback.onSpacingChanged(
                            ColorUtils.adjustAlpha(
                                viewModel.colorLiveData.value!!,
                                70
                            )
                        )
                        mStickerCallback.getCurrentSticker()
                            .mColor = viewModel.colorLiveData.value!!
                        AppConfig.storeValue(this, viewModel.colorLiveData.value!!, "TempColor")
                    } else {
                        mStickerCallback.onSpacingChanged(viewModel.colorLiveData.value!!)
                        AppConfig.storeValue(this, viewModel.colorLiveData.value!!, "TempColor")
                    }

                    selectSwatch(binding.similarView5)
                } else {
                    AppUtils.openSubscriptionScreen(requireActivity(), "isCustomColorFrafment")
                }
            }
            // Ratio 0.4 with black, as used when the tag was built.
            binding.similarView6 -> {
                if (isSubscribed()) {

                    viewModel.colorLiveData.value =
                        ColorUtils.blendColors(
                            0.4f, binding.similarView6.getTag() as Int, Color.BLACK
                        )
                    if (mStickerCallback.getCurrentSticker().hasBaseImageSticker()) {
                        mStickerCallback.onSpacingChanged(
                            ColorUtils.adjustAlpha(
                                viewModel.colorLiveData.value!!,
                                70
                            )
                        )
                        mStickerCallback.getCurrentSticker()
                            .mColor = viewModel.colorLiveData.value!!
                        AppConfig.storeValue(this, viewModel.colorLiveData.value!!, "TempColor")

                    } else {
                        mStickerCallback.onSpacingChanged(viewModel.colorLiveData.value!!)
                        AppConfig.storeValue(this, viewModel.colorLiveData.value!!, "TempColor")

                    }
                    selectSwatch(binding.similarView6)
                } else {
                    AppUtils.openSubscriptionScreen(requireActivity(), "isCustomColorFrafment")
                }
            }
            // Ratio 0.6 with black, the last of the seven swatches; the subscription check works
            // the same as in the others.
            binding.similarView7 -> {
                if (isSubscribed()) {

                    viewModel.colorLiveData.value =
                        ColorUtils.blendColors(
                            0.6f, binding.similarView7.getTag() as Int, Color.BLACK
                        )
                    if (mStickerCallback.getCurrentSticker().hasBaseImageSticker()) {
                        mStickerCallback.onSpacingChanged(
                            ColorUtils.adjustAlpha(
                                viewModel.colorLiveData.value!!,
                                70
                            )
                        )
                        mStickerCallback.getCurrentSticker()
                            .mColor = viewModel.colorLiveData.value!!
                        AppConfig.storeValue(this, viewModel.colorLiveData.value!!, "TempColor")
                    } else {
                        mStickerCallback.onSpacingChanged(viewModel.colorLiveData.value!!)
                        AppConfig.storeValue(this, viewModel.colorLiveData.value!!, "TempColor")
                    }

                    selectSwatch(binding.similarView7)
                } else {
                    AppUtils.openSubscriptionScreen(requireActivity(), "isCustomColorFrafment")
                }
            }

        }
    }

}
