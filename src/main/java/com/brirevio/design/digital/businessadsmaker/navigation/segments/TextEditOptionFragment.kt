/*
 * Shows the editing panel for the currently selected text sticker and sends each tool tap to a
 * child editor screen. onAttach runs first: it takes the host as a StickerEditorCallback, locks
 * the sticker and installs a StickerUpdateAction on the host activity. onCreate builds the
 * TextEditViewModel, and onCreateView binds it to the layout and registers this fragment as its
 * clickCallback, so taps arrive in onClick. onClick reads current values from the view model or
 * the current sticker, passes them as navigation arguments and unlocks the sticker. The edited
 * values come back as keyed LiveData, which onViewCreated observes and feeds into the matching
 * view model setters.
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
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment.Companion.findNavController
import callback.AlignmentCallback
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.activities.VideoStoryActivity
import app.ui.editor.TextEditOptionBinding
import app.editor.callbacks.StickerUpdateAction
import app.editor.callbacks.TextEditOptionAction
import app.utils2.hide
import app.utils2.logEvent
import app.utils2.setVisible
import app.utils2.getLiveData
import app.sticker2.StickerEditorCallback
import app.utils.AppUtils
import app.fonts.TextEditViewModel

/**
 * Implements AlignmentCallback only for onClick, which the view model calls through its
 * clickCallback field.
 */
class TextEditOptionFragment : Fragment(), AlignmentCallback {
    private val tag = "TextEditOptionFragment"
    /**
     * Assigned in onCreate, which always runs before onCreateView reads it, so the lateinit access
     * there cannot fail.
     */
    lateinit var viewModel: TextEditViewModel

    /** The log tag of this panel. */
    val TAG: String = "TextEditOptionFragment"
    /**
     * Set only in onCreateView; onViewCreated checks isInitialized before touching it.
     */
    lateinit var binding: TextEditOptionBinding
    /**
     * Assigned in onAttach from the host context, so the host must implement StickerEditorCallback
     * or the cast there throws ClassCastException.
     */
    lateinit var mStickerCallback: StickerEditorCallback

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        val itemBinding = DataBindingUtil.inflate<TextEditOptionBinding>(
            inflater, R.layout.text_edit_option_fragment, container, false
        )
        itemBinding.setViewModel(viewModel)
        // Ties the binding's LiveData expressions to the view lifecycle, so bound values stop
        // updating once the view is destroyed.
        itemBinding.lifecycleOwner = viewLifecycleOwner
        // Without this registration, clicks routed through the view model would never reach
        // onClick below.
        viewModel.clickCallback = this
        binding = itemBinding
        return itemBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returns early so the observers below are never registered without a bound view.
        if (!::binding.isInitialized) return
        // Makes all three bottom buttons visible; onClick maps them to going back, deleting the
        // sticker and rotating it.
        binding.bottomMenu.thirdButton.visibility = View.VISIBLE
        binding.bottomMenu.secondButton.visibility = View.VISIBLE
        binding.bottomMenu.firstButton.visibility = View.VISIBLE
        // The observer is tied to viewLifecycleOwner, so it is removed with this fragment's
        // view. A false flag pops this screen off the back stack.
        AppUtils.liveFlag.observe(viewLifecycleOwner, Observer {
            if (it == false) {
                findNavController(this).navigateUp()
            }
        })

        // Results posted back by the child editor screens
        val textStyle: LiveData<String>? = getLiveData<Any>(this, "textEffect") as LiveData<String>?
        if (textStyle != null) {
            // If getLiveData returns null for a key, that key gets no observer; the same rule
            // holds for every key below. The casts are unchecked, so a mismatched value type fails
            // only when the observer receives a value.
            textStyle.observe(viewLifecycleOwner, Observer { data: String? ->
                viewModel.setFontStyleData(data)
            })
        }
        // The colour posted under "TempColor" goes to setTempColorData, not to the main text
        // colour.
        val textTempColor: LiveData<Int>? = getLiveData<Any>(this, "TempColor") as LiveData<Int>?
        if (textTempColor != null) {
            textTempColor.observe(viewLifecycleOwner, Observer { data: Int ->
                viewModel.setTempColorData(data)
            })
        }
        val alignment: LiveData<Int>? = getLiveData<Any>(this, "mTextAlignment") as LiveData<Int>?
        if (alignment != null) {
            alignment.observe(viewLifecycleOwner, Observer { data: Int ->
                viewModel.setAlignmentData(data)
            })
        }
        // Formatting results arrive under "mTextFormat" but are stored through setDecorationData.
        val format: LiveData<Int>? = getLiveData<Any>(this, "mTextFormat") as LiveData<Int>?
        if (format != null) {
            format.observe(viewLifecycleOwner, Observer { data: Int ->
                viewModel.setDecorationData(data)
            })
        }

        val numberList: LiveData<Boolean>? = getLiveData<Any>(this, "isNumberList") as LiveData<Boolean>?
        if (numberList != null) {
            numberList.observe(viewLifecycleOwner, Observer { data: Boolean ->
                viewModel.setNumberListData(data)
            })
        }

        // The 3D X and Y values are passed on as strings, unconverted; parsing, if any, is left to
        // the view model.
        val dThreeX: LiveData<String>? = getLiveData<Any>(this, "3dX") as LiveData<String>?
        if (dThreeX != null) {
            dThreeX.observe(viewLifecycleOwner, Observer { data: String? ->
                viewModel.setD3XData(data)
            })

        }
        val dThreeY: LiveData<String>? = getLiveData<Any>(this, "3dY") as LiveData<String>?
        if (dThreeY != null) {
            dThreeY.observe(viewLifecycleOwner, Observer { data: String? ->
                viewModel.setD3YData(data)
            })
        }
        // The four Boolean keys from here on each map one-to-one onto a view model setter. Because
        // these observers are registered in every onViewCreated call, a recreated view subscribes
        // again with its own lifecycle.
        val isCapital: LiveData<Boolean>? = getLiveData<Any>(this, "isCapital") as LiveData<Boolean>?
        if (isCapital != null) {
            isCapital.observe(viewLifecycleOwner, Observer { data: Boolean ->
                viewModel.setIsCapitalData(data)
            })
        }
        val isUnderLine: LiveData<Boolean>? = getLiveData<Any>(this, "isUnderLine") as LiveData<Boolean>?
        if (isUnderLine != null) {
            isUnderLine.observe(viewLifecycleOwner, Observer { data: Boolean ->
                viewModel.setIsUnderLineData(data)
            })
        }
        val isBold: LiveData<Boolean>? = getLiveData<Any>(this, "isBold") as LiveData<Boolean>?
        if (isBold != null) {
            isBold.observe(viewLifecycleOwner, Observer { data: Boolean ->
                viewModel.setIsBoldData(data)
            })
        }
        val isItalic: LiveData<Boolean>? = getLiveData<Any>(this, "isItalic") as LiveData<Boolean>?
        if (isItalic != null) {
            isItalic.observe(viewLifecycleOwner, Observer { data: Boolean ->
                viewModel.setIsItalicData(data)
            })
        }
        // Kotlin's String?.equals returns false for null, so a null style shows the vertical
        // spacing button. For example, "CURVE" hides it, and "NORMAL" or null shows it. Exceptions
        // here are swallowed.
        try {
            if (viewModel.fontStyleData.value.equals("CURVE")) {
                hide(binding.ivVerticalSpace)
            } else {
                setVisible(binding.ivVerticalSpace, true)
            }
        } catch (exception: Exception) {
        }
    }

    /**
     * Finds the tapped view by comparing it with binding fields. In each navigating branch, a
     * failed !! or navigate call is caught, so the screen stays put and setLocked(false) is
     * skipped, leaving the sticker locked.
     */
    override fun onClick(view: View) {
        if (view == binding.imageOne) {
            try {
                // The rotation goes to the rotation screen as "x" and the spacing value as "y".
                val rotationX: Float = viewModel.rotationData.getValue()!!
                val rotationY: Float = viewModel.spacingData.getValue()!!
                findNavController(this).navigate(
                    R.id.action_textEditOptionFragment_to_rotationFragment,
                    bundleOf("x" to rotationX, "y" to rotationY)
                )
                mStickerCallback.setLocked(false)
            } catch (exception: Exception) {
            }
        } else if (view == binding.bottomMenu.firstButton) {
            // Acts like the system back action, which can pop this panel.
            requireActivity().onBackPressed()
        } else if (view == binding.bottomMenu.secondButton) {
            try {
                // Deletes the current sticker; any exception, such as no current sticker, is
                // ignored.
                mStickerCallback.getCurrentSticker().delete()
            } catch (exception: Exception) {
            }
        } else if (view == binding.bottomMenu.thirdButton) {
            mStickerCallback.onRotate()
        } else if (view == binding.frameLayout) {
            try {
                // The font path, not the style name, is sent under the "style" key.
                val style: String? = viewModel.fontPathData.getValue() as String?
                logEvent(style.toString(), "SAMPLETAGGGGG")
                findNavController(this).navigate(
                    R.id.action_textEditOptionFragment_to_textStyleFragment,
                    bundleOf("style" to style)
                )
                mStickerCallback.setLocked(false)
            } catch (exception: Exception) {
            }
        } else if (view == binding.imageEleven) {
            try {
                val textColor: Int = viewModel.textColorData.getValue()!!
                // The gradient colour is read from the sticker itself, not from the view model.
                val gColor: Int = mStickerCallback.getCurrentSticker().mGradientColor
                findNavController(this).navigate(
                    R.id.action_textEditOptionFragment_to_textColorFragment,
                    bundleOf("textColor" to textColor, "gradientColor" to gColor)
                )
                mStickerCallback.setLocked(false)
            } catch (exception: Exception) {
            }
        } else if (view == binding.imageNine) {
            try {
                // The text size is truncated, so 24.7f becomes 24. If getTextStickerOrNull returns
                // null, the !! throws and the catch cancels navigation.
                val size: Int = (mStickerCallback.getCurrentSticker().getTextStickerOrNull()?.getTextSize()!!.toInt())
                val type: String = this.getString(R.string.font_size)
                val letterSpacing: Float = mStickerCallback.getCurrentSticker().getTextStickerOrNull()?.lettersSpacing!!
                val lineSpacing: Float = mStickerCallback.getCurrentSticker().getTextStickerOrNull()?.lineSpacing!!
                findNavController(this).navigate(
                    R.id.action_textEditOptionFragment_to_textSizeFragment,
                    bundleOf(
                        "size" to size, "type" to type, "letterSpacing" to letterSpacing, "lineSpacing" to lineSpacing
                    )
                )
                mStickerCallback.setLocked(false)
            } catch (exception: Exception) {
            }
        } else if (view == binding.imageEight) {
            try {
                findNavController(this).navigate(R.id.action_textEditOptionFragment_to_stickerPositionFragment, null)
                mStickerCallback.setLocked(false)
            } catch (exception: Exception) {
            }
        } else if (view == binding.ivVerticalSpace) {
            try {
                val size: Int = (mStickerCallback.getCurrentSticker().getTextStickerOrNull()?.getTextSize()!!.toInt())
                // Builds the same bundle as the imageNine branch, but with the line_spacing label
                // and the spacing destination.
                val type: String = this.getString(R.string.line_spacing)
                val letterSpacing: Float = mStickerCallback.getCurrentSticker().getTextStickerOrNull()?.lettersSpacing!!
                val lineSpacing: Float = mStickerCallback.getCurrentSticker().getTextStickerOrNull()?.lineSpacing!!
                findNavController(this).navigate(
                    R.id.action_textEditOptionFragment_to_spacingFragment,
                    bundleOf(
                        "size" to size, "type" to type, "letterSpacing" to letterSpacing, "lineSpacing" to lineSpacing
                    )
                )
                mStickerCallback.setLocked(false)
            } catch (exception: Exception) {
            }
        } else if (view == binding.imageThree) {
            try {
                // Eight values feed TextEditOptionAction, which navigate takes as one object; if
                // any view model value is null, the tap does nothing.
                val textSize: Float = mStickerCallback.getCurrentSticker().getTextStickerOrNull()?.getTextSize()!!
                val shadowEnabled: Boolean = viewModel.shadowEnabledData.getValue()!!
                val underlineEnabled: Boolean = viewModel.underlineEnabledData.getValue()!!
                val outlineEnabled: Boolean = viewModel.outlineEnabledData.getValue()!!
                val mAlignment: String = viewModel.alignmentData.getValue()!!
                val italicEnabled: Boolean = viewModel.italicEnabledData.getValue()!!
                val boldEnabled: Boolean = viewModel.boldEnabledData.getValue()!!
                val mDecoration: String = viewModel.decorationData.getValue()!!
                val action = TextEditOptionAction(
                    mAlignment,
                    mDecoration,
                    textSize, shadowEnabled, underlineEnabled, outlineEnabled, boldEnabled, italicEnabled
                )
                findNavController(this).navigate(action)
                mStickerCallback.setLocked(false)
            } catch (exception: Exception) {
            }
        } else if (view == binding.imageTwo) {
            try {
                // The current font style is sent as "effect", and the text colour doubles as the
                // initial glow colour.
                val effect: String = viewModel.fontStyleData.getValue()!!
                val glowColor: Int = viewModel.textColorData.getValue()!!
                // The stroke width is truncated to Int the same way as the text size above.
                val glowWidth: Int = (mStickerCallback.getCurrentSticker().getTextStickerOrNull()?.mStokeWidth!!
                    .toInt())
                findNavController(this).navigate(
                    R.id.action_textEditOptionFragment_to_textEffectFragment,
                    bundleOf("effect" to effect, "glowColor" to glowColor, "glowWidth" to glowWidth
                    )
                )
                mStickerCallback.setLocked(false)
            } catch (exception: Exception) {
            }
        } else if (view == binding.imageSeven) {
            // This branch opens a dialog on the sticker instead of navigating, and it never calls
            // setLocked.
            logEvent("Click Open TextEffect Dialog", "SAMPLETAGGGGG")
            // Reaches the sticker through requireContext() cast to StickerEditorCallback rather
            // than through mStickerCallback.
            try {
                (requireContext() as StickerEditorCallback).getCurrentSticker().openTextEffectDialog()
            } catch (exception: Exception) {
            }
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host does not implement StickerEditorCallback.
        mStickerCallback = context as StickerEditorCallback
        // The lock stays on while this panel is open; each successful navigation from onClick
        // turns it off.
        mStickerCallback.setLocked(true)
        // StoriesActivity gets index 0; any other host is cast to VideoStoryActivity with index 1,
        // so a host of another type throws ClassCastException here.
        if (context is StoriesActivity) {
            (context as StoriesActivity).onItemSelected =
                StickerUpdateAction(this, 0)
        } else {
            (context as VideoStoryActivity).onItemSelected =
                StickerUpdateAction(this, 1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // ViewModelProvider(this) scopes the view model to this fragment, so it lives as long as
        // the fragment rather than the activity.
        viewModel = ViewModelProvider(this).get<TextEditViewModel>(TextEditViewModel::class.java)
    }


}
