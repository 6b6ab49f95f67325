/*
 * A text-colour panel for a sticker editor, with a solid-colour list and a gradient list in two
 * recycler views that two tab labels switch between. Each pick goes to the host through the
 * StickerEditorCallback taken in onAttach. onCreate makes the ColorEditorViewModel, onCreateView
 * binds it and registers the panel with it, and onViewCreated reads the navigation arguments,
 * chooses the opening tab, sizes both lists, builds the gradient rows and starts preset and
 * gradient loading. Item clicks reach onItemClick by type: 0 opens a custom colour screen, 1
 * clears the colour, and any other type applies a colour. Applied colours are published as a
 * navigation result under the tempcolor key, which the panel also observes.
 */
package com.brirevio.design.digital.businessadsmaker.navigation.segments

import androidx.core.graphics.ColorUtils
import app.listeners.ColorChangeListener
import app.ui.model.GradientItem
import app.editor.callbacks.FragmentObserverDispatcher
import app.editor.callbacks.TextColorFragmentArgs
import app.editor.callbacks.TextColorHeightObserver
import app.editor.callbacks.TextColorRunnable
import app.fonts.ColorEditorViewModel
import app.fonts.loadColorPresets
import app.sticker2.BaseTextSticker
import app.sticker2.StickerEditorCallback
import app.ui.editor.ListPanelBinding
import app.ui2.GradientColorAdapter
import callback.AlignmentCallback
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.model.ColorModel
import com.brirevio.design.digital.businessadsmaker.navigation.segments.base.BaseSubFragment
import app.config.AppConfig
import app.utils2.invisible
import app.utils2.visible
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.NavHostFragment.Companion.findNavController
import androidx.navigation.fragment.navArgs
import kotlinx.coroutines.launch

class TextColorFragment : BaseSubFragment(), AlignmentCallback, ColorChangeListener {
    private val tag = "TextColorFragment"

    /**
     * Given to every gradient ColorModel built in onViewCreated, so each gradient swatch runs from
     * its first colour at the top to its second at the bottom.
     */
    private val orientation = GradientDrawable.Orientation.TOP_BOTTOM

    lateinit var binding: ListPanelBinding
    lateinit var viewModel: ColorEditorViewModel
    private lateinit var gradientAdapter: GradientColorAdapter
    lateinit var stickerCallback: StickerEditorCallback
    private val args: TextColorFragmentArgs by navArgs()
    /**
     * The colour the panel opened with, read from the arguments; onDetach compares it with
     * selectedColor to decide whether the old sticker is told its property changed.
     */
    private var initialTextColor = Color.BLACK
    /**
     * The raw last pick, without the alpha that image stickers get. It is what close and done
     * publish and what the custom colour screen receives.
     */
    var selectedColor = Color.BLACK
    /**
     * Guards the one-time list sizing in onViewCreated, so a view recreated on the same fragment
     * instance keeps the heights already set.
     */
    private var firstLayout = true
    /**
     * Searched by the clear branch of onItemClick for the position of the reset colour.
     */
    val colorList = ArrayList<Int>()

    /** The host's sticker callback under the name the panel's observers read. */
    val mStickerCallback: StickerEditorCallback
        get() = stickerCallback

    /** The log tag of this panel. */
    val logTag: String
        get() = tag ?: "TextColorFragment"

    /** The selected gradient row (0: the "no gradient" entry), as the panel's observers set it. */
    var selectedIndex: Int
        get() = gradientIndex
        set(value) {
            gradientIndex = value
        }

    /** True while a colour result is being applied to the lists. */
    var isUpdating = false
    /**
     * Index into gradientItems of the row marked selected. It is set from the arguments, then
     * replaced by the sticker's mGradientColor when its paint has a shader, or by 0 when it has
     * none.
     */
    private var gradientIndex = 0
    /**
     * Built in onViewCreated; the apply branch of onItemClick indexes into it, so that branch
     * needs the view to have been created first.
     */
    private lateinit var gradientItems: ArrayList<GradientItem>
    /**
     * Dims the solid tab label to half alpha and shows the gradient list and its divider; the
     * textOne branch of onClick does the reverse.
     */
    private fun selectGradientTab() {
        binding.textOne.setAlpha(0.5f)
        binding.tvGradient.setAlpha(1f)
        binding.recyclerOne.visibility = View.GONE
        binding.recyclerTwo.visibility = View.VISIBLE
        binding.dividerOne.visibility = View.GONE
        binding.dividerTwo.visibility = View.VISIBLE
    }

    /**
     * value must be an Int or null, because the cast throws for any other type.
     */
    override fun onItemClick(type: Int, value: Any?) {
        var color= value as Int?


        when (type) {
            // Passes the current pick under "selectedColor" so the custom colour screen can start
            // from it.
            0 -> {
                Log.d(tag, "onItemClick: $selectedColor")
                findNavController(this).navigate(R.id.action_textColorFragment_to_customColorFragment,
                    Bundle().apply {
                        putInt("selectedColor",selectedColor  )
                    })
            }

            // Clearing an image sticker sets transparent. selectionIndex becomes the first index
            // in colorList holding that colour, or -1 if none does. With [WHITE, TRANSPARENT,
            // BLACK] it is 1. return@forEachIndexed only moves on to the next element, so it is
            // the -1 check that keeps the first match.
            1 -> {
                if (stickerCallback.getCurrentSticker()?.hasBaseImageSticker() == true) {
                    selectedColor = Color.TRANSPARENT
                    var selectionIndex = -1
                    colorList.forEachIndexed { index, currentColor ->
                        if (selectionIndex == -1 && currentColor == selectedColor) {
                            selectionIndex = index
                            return@forEachIndexed
                        }
                    }
                    viewModel.settings.selection = selectionIndex
                    // onSpacingChanged is the host call that this branch and the apply branch use
                    // to hand the colour to the sticker.
                    stickerCallback.onSpacingChanged(Color.TRANSPARENT)
                    stickerCallback.getCurrentSticker()?.mColor = Color.TRANSPARENT
                    AppConfig.setNavigationResult(this, selectedColor, getString(R.string.tempcolor))
                }
                else if (stickerCallback.getCurrentSticker()?.hasBaseImageSticker()==false) {

                    // Only reset to black when no gradient shader is applied
                    if (stickerCallback.getCurrentSticker()
                            ?.getTextStickerOrNull()?.paint?.shader == null
                    ) {

                        // The same first-match search as above, this time for black.
                        var selectionIndex = -1

                        selectedColor = Color.BLACK

                        colorList.forEachIndexed { index, currentColor ->

                            if (selectionIndex == -1 && currentColor == selectedColor) {
                                selectionIndex = index
                                return@forEachIndexed
                            }

                        }

                        viewModel.settings.selection = selectionIndex
                        stickerCallback.getCurrentSticker()?.getTextStickerOrNull()?.paint?.shader = null
                        stickerCallback.getCurrentSticker()?.getTextStickerOrNull()?.mShader = null

                        stickerCallback.onSpacingChanged(selectedColor)
                        // Curved text calls onSeekStop after the colour change; first the
                        // sticker's radius is read and written back onto the same sticker.
                        if (stickerCallback.getCurrentSticker()
                                ?.getTextStickerOrNull()?.textEffect == "CURVE"
                        ) {

                            stickerCallback.getCurrentSticker()?.getTextStickerOrNull()
                                ?.mRadius?.let { radius ->
                                    stickerCallback.getCurrentSticker()?.getTextStickerOrNull()?.let {
                                        it.mRadius = radius
                                    }
                                }
                            stickerCallback.getCurrentSticker()?.getTextStickerOrNull()?.let {
                                BaseTextSticker.onSeekStop(
                                    it
                                )
                            }
                        }
                        AppConfig.setNavigationResult(
                            this, selectedColor, getString(R.string.tempcolor)
                        )
                    }

                }
            }

            else -> {

                // With no text sticker, the !! throws and the empty catch skips the rest of this
                // block, so image stickers still reach the colour code below.
                try{
                    stickerCallback.getCurrentSticker()?.getTextStickerOrNull()?.paint!!.shader = null

                    if (stickerCallback.getCurrentSticker()
                            ?.getTextStickerOrNull()?.textEffect == "CURVE"
                    ) {


                        stickerCallback.getCurrentSticker()?.getTextStickerOrNull()?.let {
                            BaseTextSticker.onSeekStop(
                                it
                            )
                        }
                    }

                }catch (e : Exception){
                }


                // value must be non-null on this path, because the color!! calls below throw for
                // null.
                if (color != null) {
                    stickerCallback.getCurrentSticker()?.mColor = color!!
                }

                // With alpha 70 (0x46), a pure red 0xFFFF0000 is applied as 0x46FF0000.
                if (stickerCallback.getCurrentSticker()?.hasBaseImageSticker() == true) {
                    selectedColor = color!!
                    // Image stickers receive the chosen color passed through setAlphaComponent with 70, so the
                    // applied value can differ from selectedColor, which keeps the raw pick.
                    stickerCallback.onSpacingChanged(ColorUtils.setAlphaComponent(selectedColor, 70))
                }
                else {
                    // Text stickers lose any shader and gradient colour before the solid colour
                    // goes to the host, so the solid colour is not hidden behind an earlier
                    // gradient.
                    stickerCallback.getCurrentSticker()?.getTextStickerOrNull()?.paint?.shader = null


                    stickerCallback.getCurrentSticker()?.getTextStickerOrNull()?.mShader = null
                    stickerCallback.getCurrentSticker()?.getTextStickerOrNull()?.mGradientColor = 0
                    stickerCallback.onSpacingChanged(color!!)
                }
                // After a solid pick the gradient list moves back to row 0. The old row is
                // unselected first, so only one row stays marked.
                stickerCallback.getCurrentSticker()?.mGradientColor = 0

                gradientItems.get(gradientAdapter.selectedIndex).isSelected = false
                gradientAdapter.selectedIndex = 0
                gradientItems.get(0).isSelected = true

                // A full refresh, because two rows change state: the old selection and row 0.
                gradientAdapter.notifyDataSetChanged()

                selectedColor = color!!
                Log.d(tag, "onItemClick: $selectedColor")
                AppConfig.setNavigationResult(this, selectedColor, getString(R.string.tempcolor))
            }
        }
    }

    /**
     * The host activity has to implement StickerEditorCallback; for any other context the cast
     * throws ClassCastException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        stickerCallback = context as StickerEditorCallback
    }

    /**
     * The two tab labels switch between the lists. Close and done act the same way: both publish
     * selectedColor and go back.
     */
    override fun onClick(view: View) {
        when (view) {
            binding.textOne -> {
                binding.tvGradient.setAlpha(0.5f)
                binding.textOne.setAlpha(1f)
                binding.recyclerTwo.visibility = View.GONE
                binding.recyclerOne.visibility = View.VISIBLE
                binding.dividerOne.visibility = View.VISIBLE
                binding.dividerTwo.visibility = View.GONE
            }
            binding.tvGradient -> {
                selectGradientTab()
            }
            binding.itemBinding.closeButton -> {
                AppConfig.setNavigationResult(this, selectedColor, getString(R.string.tempcolor))
                requireActivity().onBackPressed()
            }
            binding.itemBinding.doneButton -> {
                AppConfig.setNavigationResult(this, selectedColor, getString(R.string.tempcolor))
                requireActivity().onBackPressed()
            }
            else -> {}
        }
    }

    /**
     * viewModel has to exist already, which onCreate ensures. The view model gets this panel as
     * clickCallback and colorFragment.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding =
            DataBindingUtil.inflate(inflater, R.layout.layout_text_color_fragment, container, false)

        with(binding) {
            viewModel = this@TextColorFragment.viewModel
            lifecycleOwner = viewLifecycleOwner
        }
        this@TextColorFragment.viewModel.clickCallback = this@TextColorFragment
        viewModel.colorFragment = this
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to this fragment, so it outlives recreated views but not the
        // fragment.
        viewModel = ViewModelProvider(this)[ColorEditorViewModel::class.java]
    }

    /**
     * The old sticker's onPropertyChanged gets false only when the pick differs from the opening
     * colour; any exception here is printed, not thrown.
     */
    override fun onDetach() {
        super.onDetach()
        try {


            if (initialTextColor != selectedColor)
                stickerCallback.getCurrentSticker()?.mOldSticker?.getTextStickerOrNull()
                    ?.onPropertyChanged?.invoke(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()

        Log.d(tag, "onPause: called")


    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list height comes from the "DATA" preferences under item_color_height, and is 210
        // when nothing is stored.
        var preferences = requireContext().getSharedPreferences("DATA", Context.MODE_PRIVATE)
        var height = preferences.getInt("item_color_height", 210)

        // invisible keeps the gradient label's space in the layout. A sticker that is neither
        // image nor text returns here, before the arguments, the gradient rows and the adapter are
        // set up.
        if (stickerCallback.getCurrentSticker()?.hasBaseImageSticker() == true) {
            binding.tvGradient.invisible()
        } else {
            binding.tvGradient.visible()
            if (stickerCallback.getCurrentSticker()?.isTextSticker != true) {
                return
            }
        }

        // The arguments give the opening colour and the gradient row; the shader check below can
        // replace that row.
        initialTextColor = args.textColor
        selectedColor = args.textColor
        args.gradientColor.let { gradientIndex = it }
        Log.d(tag, "onViewCreated: ${selectedColor} ")
        if (Color.red(selectedColor) == 255 && Color.blue(selectedColor) == 255 && Color.green(
                selectedColor
            ) == 1
        ) {
        }

        try {

            // A text sticker whose paint has a shader opens on the gradient tab at its stored
            // mGradientColor. Without a shader the panel opens with row 0.
            if (stickerCallback.getCurrentSticker()?.hasBaseImageSticker() == false) {
                if (stickerCallback.getCurrentSticker()
                        ?.getTextStickerOrNull()?.paint!!.shader != null
                ) {


                    Log.d(tag, "gradient onViewCreated: gradient showed")
                    selectGradientTab()

                        gradientIndex = stickerCallback.getCurrentSticker()?.mGradientColor?:0

                }
                else
                    gradientIndex = 0

            }

        } catch (e: Exception) {

        }


        // A stored height of 0 means WRAP_CONTENT; any other value is used as the height of both
        // lists. Each list then posts a TextColorRunnable, tagged 0 or 1, to run after layout.
        if (firstLayout) {
            binding.recyclerOne.layoutParams.let { params ->
                params.height = if (height == 0) ViewGroup.LayoutParams.WRAP_CONTENT else height
                binding.recyclerOne.requestLayout()
                Log.d(tag, "onViewCreated:height 1 ${height}")
                binding.recyclerTwo.layoutParams.let { params ->
                    params.height =
                        if (height == 0) ViewGroup.LayoutParams.WRAP_CONTENT else height
                    binding.recyclerTwo.requestLayout()
                    Log.d(tag, "onViewCreated:height 2 ${height}")
                }
            }
            binding.recyclerOne.post(TextColorRunnable(height, this, 0))
            var recycleOneheight = binding.recyclerOne.measuredHeight

            var preferences = requireContext().getSharedPreferences("DATA", Context.MODE_PRIVATE)
            var heightread = preferences.getInt("item_color_height", 0)
            Log.d(tag, "onViewCreated:height 3 ${recycleOneheight} ${heightread}")

            binding.recyclerTwo.post(TextColorRunnable(height, this, 1))
            var preferences2 = requireContext().getSharedPreferences("DATA", Context.MODE_PRIVATE)
            var heightread2 = preferences2.getInt("item_color_height", 0)
            Log.d(tag, "onViewCreated:height 4 ${heightread2}")
            firstLayout = false
        }

        // The string array holds pairs of start and end colours, so six strings make three rows
        // from (0,1), (2,3) and (4,5). Color.parseColor throws on a string it cannot read.
        var gradientColors = resources.getStringArray(R.array.gradient_colors)
        gradientItems = arrayListOf()

        // The array holds pairs of start and end colors
        (0 until gradientColors.size step 2).forEach { index ->
            val colors = ColorModel().apply {
                color1 = Color.parseColor(gradientColors[index])
                color2 = Color.parseColor(gradientColors[index + 1])
                orientation = this@TextColorFragment.orientation
                imagePosition = -1
            }
            GradientItem().apply {
                colorModel = colors
                isSelected = false
            }.let { gradientItems.add(it) }

        }

        // gradientIndex has to be below the row count; a larger stored index throws
        // IndexOutOfBoundsException here.
        gradientItems.get(gradientIndex).isSelected = true

        gradientAdapter = GradientColorAdapter(gradientItems, requireContext(), this)
        binding.recyclerTwo.adapter = gradientAdapter
        gradientAdapter.selectedIndex = gradientIndex
        // Observes the tempcolor result, which covers both this panel's own publishes and results
        // coming back from the custom colour screen.
        AppConfig.getNavigationResult<Int>(this, getString(R.string.tempcolor))
            ?.observe(viewLifecycleOwner, TextColorHeightObserver(this, height))


        requireContext()
        // Both loads run in the view model's scope, so they continue across view recreation and
        // stop only when the view model is cleared.
        viewModel.viewModelScope.launch {
            viewModel.loadColorPresets()
        }

        Unit.let {
            // The context is taken before the launch, so the coroutine does not call
            // requireContext after the fragment may have detached.
            val context = requireContext()
            viewModel.viewModelScope.launch {
                viewModel.loadGradients(context)
            }

        }
        Log.d("TAG", "onAttach:-65536 $selectedColor  $initialTextColor ")

        // Changes to the view model's items are routed through FragmentObserverDispatcher with tag
        // 0.
        viewModel.itemsData.observe(viewLifecycleOwner, FragmentObserverDispatcher(this, 0))

    }
}

/** The gradient tab's label (the panel's second text). */
private val ListPanelBinding.tvGradient: android.widget.TextView
    get() = textTwo

// The toolbar's close and done buttons: its first and second buttons, the ones the colour panel's
// view model hands to onClick.
private val app.ui.editor.BrushHeaderBinding.closeButton: android.widget.ImageButton
    get() = firstButton
private val app.ui.editor.BrushHeaderBinding.doneButton: android.widget.ImageButton
    get() = secondButton

