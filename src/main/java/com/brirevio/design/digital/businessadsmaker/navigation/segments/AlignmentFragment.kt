/*
 * Shows a text-formatting panel for the sticker being edited and writes each choice onto that
 * sticker. On attach, the host activity is taken as the sticker editor callback. onCreate builds a
 * view model scoped to this fragment. onCreateView binds the layout to that view model and
 * registers the fragment as its click target. onViewCreated copies the navigation arguments into
 * the view model's live values and tints the alignment icons. Clicks come back through onClick,
 * which toggles style flags or sets the alignment or list format, passes each value to
 * AppConfig.applyTextFormat under a field-name key, and then asks the sticker to lay out its text
 * again.
 */
package com.brirevio.design.digital.businessadsmaker.navigation.segments

import android.content.Context
import android.graphics.PorterDuff
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.navArgs
import app.editor.callbacks.AlignmentFragmentArgs
import callback.AlignmentCallback
import com.brirevio.design.digital.businessadsmaker.navigation.segments.base.BaseSubFragment
import app.ui.editor.OptionsBinding
import app.resources2.ColorRes
import app.sticker2.StickerEditorCallback
import app.fonts.AlignmentOptionsViewModel
import app.editor.callbacks.RadioGroupListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.brirevio.design.digital.businessadsmaker.R
import app.ui.editor.FragmentAlignmentBinding
import app.sticker2.BaseTextSticker as TextSticker
import android.graphics.Paint
import android.view.Gravity
import app.config.AppConfig
import app.measurement.StringHelper
import com.valrero.vision.stickerview.StickerView
import app.utils2.ViewUtils

class AlignmentFragment : BaseSubFragment(),
    AlignmentCallback {

    val TAG="GETVALUESFROMALIGMENT"

    /**
     * Resolved lazily from the fragment's arguments on first read, so it is only read from
     * onViewCreated onward, once navigation has supplied the arguments.
     */
    val args: AlignmentFragmentArgs by navArgs()

    /**
     * Assigned in onCreateView; any access before that, or from code running without a view,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentAlignmentBinding

    /**
     * Set in onAttach, so it is available to every later lifecycle callback and click handler.
     */
    lateinit var mStickerCallback: StickerEditorCallback

    /**
     * Refreshes and updates the curve on the current text sticker when its effect is "CURVE", then
     * disables the panel's icon and containers; an image sticker yields null and skips the curve
     * step.
     */
    fun disableControls() {
        // Re-apply the curve effect on the selected text sticker.
        if (mStickerCallback.getCurrentSticker().getTextStickerOrNull()?.textEffect == "CURVE") {
            mStickerCallback.getCurrentSticker().getTextStickerOrNull()?.refreshCurve()
            mStickerCallback.getCurrentSticker().getTextStickerOrNull()?.updateCurve()
        }
        // Sets only isEnabled on each view; nothing in this class enables them again.
        binding.apply {
            iconFour.isEnabled = false
            containerEleven.isEnabled = false
            containerTen.isEnabled = false
            containerOne.isEnabled = false
            containerTwo.isEnabled = false
            containerThree.isEnabled = false
            containerFour.isEnabled = false
            containerFive.isEnabled = false
            containerSix.isEnabled = false
            containerSeven.isEnabled = false
            containerEight.isEnabled = false
            containerNine.isEnabled = false
        }
        Handler(Looper.getMainLooper()).postDelayed({
            Log.i(TAG, "btn_back: ")
        }, 200)
    }

    lateinit var toolbarController: AlignmentOptionsViewModel

    /**
     * Tints the first view with the primary colour and the other two with black, so the first
     * argument is the one shown as selected; for example, "left" passes the left icon first and
     * the right and center icons after it.
     */
    fun tintIcons(textColor: ImageView, backgroundTint: ImageView, shadowTint: ImageView) {
        textColor.setColorFilter(
            ContextCompat.getColor(requireContext(), ColorRes.colorPrimary), PorterDuff.Mode.SRC_IN
        )
        backgroundTint.setColorFilter(
            ContextCompat.getColor(requireContext(), ColorRes.black), PorterDuff.Mode.SRC_IN
        )
        shadowTint.setColorFilter(
            ContextCompat.getColor(requireContext(), ColorRes.black), PorterDuff.Mode.SRC_IN
        )
    }

    /**
     * The cast throws ClassCastException when the host activity does not implement
     * StickerEditorCallback, so this panel can only be hosted by the sticker editor.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mStickerCallback = context as StickerEditorCallback
        // The editor is told to lock as soon as the panel attaches, before any view exists.
        mStickerCallback.setLocked(true)
    }

    lateinit var viewModel : AlignmentOptionsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // Uses the fragment's own ViewModelStore, so the view model lives as long as this fragment
        // and is shared with nothing else. It must be created here because onCreateView reads it.
        val factory = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
        viewModel = factory[AlignmentOptionsViewModel::class.java]

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = androidx.databinding.DataBindingUtil.inflate<FragmentAlignmentBinding>(inflater, com.brirevio.design.digital.businessadsmaker.R.layout.fragment_alignment, container, false)
        // The layout's click bindings go to the view model, and clickEventCallback below points
        // the view model back at this fragment, closing the loop into onClick.
        binding.callback = viewModel
        binding.lifecycleOwner = viewLifecycleOwner
        viewModel.clickEventCallback = this


        return binding.root
    }

    /**
     * Restores the panel from the navigation arguments. A sticker that is not editable returns
     * early: no argument is copied, no radio listener is set and the toolbar buttons keep the
     * layout's visibility.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!mStickerCallback.currentSticker.isEditable) {
            return
        }

        // Each view model value is filled from the argument the code pairs it with.
        // selectedAlignment carries the bold flag, boldEnabled the number-list flag, numberLabel
        // the format, alignmentEnabled italic, italicEnabled underline, underlineEnabled capitals
        // and centerLabel the alignment. onClick reads and writes the same pairs.
        viewModel.selectedAlignment.value = args.bold


        viewModel.boldEnabled.value = args.numberlist
        viewModel.numberLabel.value = args.format
        viewModel.alignmentEnabled.value = args.italic
        viewModel.italicEnabled.value = args.underline
        viewModel.underlineEnabled.value = args.capital
        viewModel.centerLabel.value = args.alignment


        Log.d(TAG, "onViewCreated: "+viewModel.selectedAlignment.value+" "+viewModel.alignmentEnabled.value+" "+viewModel.italicEnabled.value)

        binding.isVisible = visibilityState()

        // The default button is checked before the listener is attached, so this initial check
        // does not reach RadioGroupListener.
        binding.radioGroup.check( R.id.formatRadioButton)

        binding.radioGroup.setOnCheckedChangeListener(RadioGroupListener(this, 0))


        val textSticker: TextSticker? = mStickerCallback.currentSticker.textSticker
        // Only curved text makes these two views visible here; for other text they keep the
        // visibility set by the layout.
        if (textSticker?.textEffect == "CURVE") {
            ViewUtils.show(binding.alignmentRadioButton)
            ViewUtils.show(binding.ivUnderline)


        }

        // Only "center", "left" and "right" tint an icon; any other value, such as an empty
        // string, leaves all three with their layout colours.
        when (args.alignment) {

            "center" -> {
                tintIcons(binding.icCenterAlignment, binding.icLeftAlignment, binding.icRightAlignment)

            }
            "left" -> {
                tintIcons(binding.icLeftAlignment, binding.icRightAlignment, binding.icCenterAlignment)

            }
            "right" -> {
                tintIcons(binding.icRightAlignment, binding.icLeftAlignment, binding.icCenterAlignment)
            }
        }




        // Leaves only the first toolbar button showing; onClick treats it and the fourth button as
        // a back press.
        binding.itemBinding.fourthButton.setVisibility(View.GONE)
        binding.itemBinding.secondButton.setVisibility(View.GONE)
        binding.itemBinding.thirdButton.setVisibility(View.GONE)
        binding.itemBinding.firstButton.setVisibility(View.VISIBLE)


    }

    /**
     * The panel's clicks (all nineteen views and the toolbar arrive here through the view model):
     * bold, italic, underline and capitals toggle on the current text sticker; the three alignment
     * icons set its alignment; the number, check, dots and nine bullet views pick its list format
     * (the picked one again clears it). Each change is also handed back as a navigation result
     * under the key the text edit panel observes.
     */
    override fun onClick(view: View) {
        // Back buttons are handled before the sticker lookup, so they still work when the current
        // sticker has no text view.
        val b = binding
        if (view == b.itemBinding.firstButton || view == b.itemBinding.fourthButton) {
            requireActivity().onBackPressed()
            return
        }
        // An image sticker returns null and the click is dropped without any state change.
        val textSticker: TextSticker = mStickerCallback.getCurrentSticker().getTextStickerOrNull() ?: return
        when (view) {
            b.icBold -> {
                // A null value counts as false, so the first click on a style that was never set
                // turns it on. For example, null becomes true, and then true becomes false on the
                // next click.
                val bold = viewModel.selectedAlignment.value != true
                viewModel.selectedAlignment.value = bold
                textSticker.isBold = bold
                applyStyle(textSticker)
                AppConfig.applyTextFormat(this, bold, "isBold")
            }
            b.ivItalic -> {
                val italic = viewModel.alignmentEnabled.value != true
                viewModel.alignmentEnabled.value = italic
                textSticker.isItalic = italic
                applyStyle(textSticker)
                AppConfig.applyTextFormat(this, italic, "isItalic")
            }
            b.ivUnderline -> {
                val underline = viewModel.italicEnabled.value != true
                viewModel.italicEnabled.value = underline
                textSticker.underLine = underline
                // Adds or clears only the underline bit and keeps the others; for example, flags
                // 0x1 become 0x9 when underline is turned on and 0x1 again when it is turned off.
                textSticker.paintFlags = if (underline) textSticker.paintFlags or Paint.UNDERLINE_TEXT_FLAG else textSticker.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
                AppConfig.applyTextFormat(this, underline, "isUnderLine")
            }
            b.icUpper -> {
                val capital = viewModel.underlineEnabled.value != true
                viewModel.underlineEnabled.value = capital
                textSticker.capital = capital
                // Both the sticker's own capital flag and the view's all-caps transform are set,
                // so the stored flag and the drawn text stay in step.
                textSticker.isAllCaps = capital
                AppConfig.applyTextFormat(this, capital, "isCapital")
            }
            b.icLeftAlignment -> {
                setAlignment(textSticker, "left", Gravity.START)
                tintIcons(b.icLeftAlignment, b.icRightAlignment, b.icCenterAlignment)
            }
            b.icCenterAlignment -> {
                setAlignment(textSticker, "center", Gravity.CENTER)
                tintIcons(b.icCenterAlignment, b.icLeftAlignment, b.icRightAlignment)
            }
            b.icRightAlignment -> {
                setAlignment(textSticker, "right", Gravity.END)
                tintIcons(b.icRightAlignment, b.icLeftAlignment, b.icCenterAlignment)
            }
            b.icNumber -> setFormat(textSticker, "number")
            b.icCheck -> setFormat(textSticker, "check")
            b.icDots -> setFormat(textSticker, "star")
            b.bullet1 -> setFormat(textSticker, "bullet1")
            b.bullet2 -> setFormat(textSticker, "bullet2")
            b.bullet3 -> setFormat(textSticker, "bullet3")
            b.bullet4 -> setFormat(textSticker, "bullet4")
            b.bullet5 -> setFormat(textSticker, "bullet5")
            b.bullet6 -> setFormat(textSticker, "bullet6")
            b.bullet7 -> setFormat(textSticker, "bullet7")
            b.bullet8 -> setFormat(textSticker, "bullet8")
            b.bullet9 -> setFormat(textSticker, "bullet9")
            else -> return
        }
        // Runs once after any handled change so the sticker remeasures its text with the new
        // style, alignment or format.
        mStickerCallback.getCurrentSticker().requestTextLayout()
    }

    /** Reloads the sticker's font and applies its bold and italic flags on top of it. */
    private fun applyStyle(textSticker: TextSticker) {
        // The font is reapplied from the stored font name first, and the style is then set on the
        // typeface that results, so each call starts from that font rather than only from the
        // previous call's result.
        StickerView.applyFont(textSticker, textSticker.mFontName)
        // Combines the flags into the typeface style int, where bold is 1 and italic is 2; for
        // example, bold with italic gives 3 and neither gives 0.
        val style = (if (textSticker.isBold) 1 else 0) or (if (textSticker.isItalic) 2 else 0)
        textSticker.setTypeface(textSticker.typeface, style)
    }

    /**
     * Keeps three copies of the alignment in step: the view model label, the sticker's stored
     * string and the view's gravity. START and END follow the layout direction, so "left" sits on
     * the right edge in a right-to-left locale.
     */
    private fun setAlignment(textSticker: TextSticker, alignment: String, gravity: Int) {
        viewModel.centerLabel.value = alignment
        textSticker.mTextAlignment = alignment
        textSticker.gravity = gravity
        AppConfig.applyTextFormat(this, alignment, "mTextAlignment")
    }

    /**
     * Clicking the format already in use clears it. If mTextFormat is "check", clicking the check
     * icon gives "none" and turns the number list off, while clicking bullet3 then gives "bullet3"
     * and turns it on.
     */
    private fun setFormat(textSticker: TextSticker, format: String) {
        val newFormat = if (textSticker.mTextFormat == format) "none" else format
        viewModel.numberLabel.value = newFormat
        // The new format string is handed to StringHelper.setTextAndRefresh with the "mTextFormat"
        // key instead of being assigned here.
        StringHelper.setTextAndRefresh(textSticker, newFormat, this, "mTextFormat")
        // The number-list flag is derived from the format, so any format except "none" turns it
        // on.
        val numberList = newFormat != "none"
        viewModel.boldEnabled.value = numberList
        textSticker.numberList = numberList
        AppConfig.applyTextFormat(this, numberList, "isNumberList")
    }

    /**
     * Colours the selected icon with the primary colour and the round background when isAlignment
     * is true, or with black and the unselected background when it is false. Every other icon
     * passed in gets black and the unselected background. The other icons are reset after the
     * selected one, so passing the selected view again among them leaves it unselected.
     */
    fun highlightAlignmentIcons(
        selectedIcon: ImageView,
        iconRight: ImageView,
        iconCenter: ImageView,
        iconLeft: ImageView,
        iconJustify: ImageView,
        iconBold: ImageView,
        italicIcon: ImageView,
        cobIcon: ImageView,
        iconletterspace: ImageView,
        iconSlider: ImageView,
        iconNl: ImageView,
        iconLine: ImageView,
        isAlignment: Boolean
    ) {
        // Tint the selected icon, reset the other icons to black color
        if (isAlignment) {
            // The colours here come from the app's R.color, whereas tintIcons reads them from
            // ColorRes.
            selectedIcon.setColorFilter(
                ContextCompat.getColor(requireContext(), R.color.colorPrimary),
                PorterDuff.Mode.SRC_IN
            )
        } else {
            selectedIcon.setColorFilter(
                ContextCompat.getColor(requireContext(), R.color.black),
                PorterDuff.Mode.SRC_IN
            )
        }

        // Each icon other than the selected one is reset to black, whatever state it had before.
        iconRight.setColorFilter(
            ContextCompat.getColor(requireContext(), R.color.black),
            PorterDuff.Mode.SRC_IN
        )
        iconCenter.setColorFilter(
            ContextCompat.getColor(requireContext(), R.color.black),
            PorterDuff.Mode.SRC_IN
        )
        iconLeft.setColorFilter(
            ContextCompat.getColor(requireContext(), R.color.black),
            PorterDuff.Mode.SRC_IN
        )
        iconJustify.setColorFilter(
            ContextCompat.getColor(requireContext(), R.color.black),
            PorterDuff.Mode.SRC_IN
        )
        iconBold.setColorFilter(
            ContextCompat.getColor(requireContext(), R.color.black),
            PorterDuff.Mode.SRC_IN
        )
        italicIcon.setColorFilter(
            ContextCompat.getColor(requireContext(), R.color.black),
            PorterDuff.Mode.SRC_IN
        )
        cobIcon.setColorFilter(
            ContextCompat.getColor(requireContext(), R.color.black),
            PorterDuff.Mode.SRC_IN
        )
        iconletterspace.setColorFilter(
            ContextCompat.getColor(requireContext(), R.color.black),
            PorterDuff.Mode.SRC_IN
        )
        iconSlider.setColorFilter(
            ContextCompat.getColor(requireContext(), R.color.black),
            PorterDuff.Mode.SRC_IN
        )
        iconNl.setColorFilter(
            ContextCompat.getColor(requireContext(), R.color.black),
            PorterDuff.Mode.SRC_IN
        )
        iconLine.setColorFilter(
            ContextCompat.getColor(requireContext(), R.color.black),
            PorterDuff.Mode.SRC_IN
        )


        // Set the selected icon background, reset the others to unselected
        if (isAlignment) {

            Log.d(TAG, "selectedAlignment: assaassd")
            selectedIcon.setBackground(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_font_round
                )
            )


        } else {
            selectedIcon.setBackground(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ic_font_round_unselect
                )
            )
        }
        // Backgrounds are reset in the same order as the tints above.
        iconRight.setBackground(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_font_round_unselect
            )
        )
        iconCenter.setBackground(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_font_round_unselect
            )
        )
        iconLeft.setBackground(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_font_round_unselect
            )
        )
        iconJustify.setBackground(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_font_round_unselect
            )
        )
        iconBold.setBackground(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_font_round_unselect
            )
        )
        italicIcon.setBackground(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_font_round_unselect
            )
        )
        cobIcon.setBackground(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_font_round_unselect
            )
        )
        iconletterspace.setBackground(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_font_round_unselect
            )
        )
        iconSlider.setBackground(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_font_round_unselect
            )
        )
        iconNl.setBackground(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_font_round_unselect
            )
        )
        iconLine.setBackground(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_font_round_unselect
            )
        )
        iconJustify.setBackground(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_font_round_unselect
            )
        )

    }
}

/** Whether the sticker may be edited (StickerItemView.editable). */
private val app.sticker2.StickerItemView.isEditable: Boolean
    get() = editable

/** The sticker's text view, or null for an image sticker. */
private val app.sticker2.StickerItemView.textSticker: TextSticker?
    get() = getTextStickerOrNull()
