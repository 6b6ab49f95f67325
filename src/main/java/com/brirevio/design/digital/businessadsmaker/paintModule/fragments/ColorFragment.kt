/*
 * Shows seven preset color swatches, a color code field and a color seek bar. A tapped swatch's
 * color goes either to the editor's current color or to the paint area's background. onViewCreated
 * computes each swatch's color, stores it in that ImageView's tag and paints a rounded background
 * with it. onClick reads the tag back, blends it once more, pushes the result into the shared
 * paint view model, marks the swatch with selectSwatch, then branches on isFromColor, which
 * onCreate reads from the fragment arguments. Results leave through AppConfig.sendResult under the
 * keys "textColor" and "anyChanges", and AppConfig.isSubscribed gates swatch taps and drives the
 * premium badges.
 */
package com.brirevio.design.digital.businessadsmaker.paintModule.fragments

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import android.content.Intent
import android.graphics.Color
import android.widget.ImageView
import androidx.databinding.DataBindingUtil as BindingUtil
import androidx.navigation.Navigation
import com.brirevio.design.digital.businessadsmaker.paintLibrary.view.PaintView
import com.brirevio.design.digital.businessadsmaker.paintModule.activities.PaintMainActivity
import com.brirevio.design.digital.businessadsmaker.paintModule.interfaces.ToolsListener
import app.config.AppConfig
import app.ui.editor.ColorFragmentBinding
import app.clicks.EditorActionConsumer as EditorActionListener
import app.resources2.DimenRes as Dimens
import app.resources2.DrawableIds
import app.resources2.LayoutRes as Layouts
import app.resources2.ResourceIds
import com.brirevio.design.digital.businessadsmaker.colorseekbarmodule.ColorSeekThumbDrawable
import app.paint.brush.BrushViewModel as PaintViewModel

/**
 * Needs a host activity that is both a PaintMainActivity and a ToolsListener: onAttach,
 * paintViewModel and the swatch handlers cast the activity to these types, and any other host
 * throws ClassCastException. The fragment itself is the click listener for the back button and all
 * seven swatches.
 */
class ColorFragment : androidx.fragment.app.Fragment(), android.view.View.OnClickListener {

    /**
     * Assigned only in onCreateView, so reading it earlier throws
     * UninitializedPropertyAccessException; every use here is in onViewCreated, onResume, onClick
     * or selectSwatch, which run after the view exists.
     */
    private lateinit var binding: ColorFragmentBinding

    /**
     * Starts false and is reset to false in onViewCreated; only the background branch of onClick
     * sets it to true. The back button reports its value under "anyChanges", and every "textColor"
     * result pairs it with the color.
     */
    var hasChanges: Boolean = false
    /**
     * Set in onAttach from the host activity; the isFromColor branch of onClick casts it further
     * to PaintMainActivity to call applyColor and updateColor.
     */
    lateinit var toolsListener: ToolsListener

    /**
     * Read from the "isFromColor" argument in onCreate. True sends a swatch color to the
     * activity's applyColor and updateColor; false paints it as the background of the
     * mainPaintSection view.
     */
    var isFromColor: Boolean = false

    /**
     * Resolved on every access by casting the current activity, so it can only be used while the
     * fragment is attached; once the activity is null the cast throws.
     */
    val paintViewModel: PaintViewModel
        get() = (activity as PaintMainActivity).viewModelLazy.value

    /**
     * Puts the done icon on the given swatch and clears the image (resource 0) on the other six,
     * so after it returns at most one swatch shows the check mark. Views are matched by equality
     * against the bound swatches, and branch order does not matter.
     */
    fun selectSwatch(imgView: ImageView) {
        when (imgView) {
            binding.similar1 -> {
                binding.similar1.setImageResource(DrawableIds.ic_done_icon)
                binding.similar2.setImageResource(0)
                binding.similar3.setImageResource(0)
                binding.similar4.setImageResource(0)
                binding.similar5.setImageResource(0)
                binding.similar6.setImageResource(0)
                binding.similar7.setImageResource(0)
            }
            binding.similar2 -> {
                binding.similar2.setImageResource(DrawableIds.ic_done_icon)
                binding.similar1.setImageResource(0)
                binding.similar3.setImageResource(0)
                binding.similar4.setImageResource(0)
                binding.similar5.setImageResource(0)
                binding.similar6.setImageResource(0)
                binding.similar7.setImageResource(0)
            }
            binding.similar3 -> {
                binding.similar3.setImageResource(DrawableIds.ic_done_icon)
                binding.similar2.setImageResource(0)
                binding.similar1.setImageResource(0)
                binding.similar4.setImageResource(0)
                binding.similar5.setImageResource(0)
                binding.similar6.setImageResource(0)
                binding.similar7.setImageResource(0)
            }
            binding.similar4 -> {
                binding.similar4.setImageResource(DrawableIds.ic_done_icon)
                binding.similar2.setImageResource(0)
                binding.similar3.setImageResource(0)
                binding.similar1.setImageResource(0)
                binding.similar5.setImageResource(0)
                binding.similar6.setImageResource(0)
                binding.similar7.setImageResource(0)
            }
            binding.similar5 -> {
                binding.similar5.setImageResource(DrawableIds.ic_done_icon)
                binding.similar2.setImageResource(0)
                binding.similar3.setImageResource(0)
                binding.similar4.setImageResource(0)
                binding.similar1.setImageResource(0)
                binding.similar6.setImageResource(0)
                binding.similar7.setImageResource(0)
            }
            binding.similar6 -> {
                binding.similar6.setImageResource(DrawableIds.ic_done_icon)
                binding.similar2.setImageResource(0)
                binding.similar3.setImageResource(0)
                binding.similar4.setImageResource(0)
                binding.similar5.setImageResource(0)
                binding.similar1.setImageResource(0)
                binding.similar7.setImageResource(0)
            }
            binding.similar7 -> {
                binding.similar7.setImageResource(DrawableIds.ic_done_icon)
                binding.similar2.setImageResource(0)
                binding.similar3.setImageResource(0)
                binding.similar4.setImageResource(0)
                binding.similar5.setImageResource(0)
                binding.similar6.setImageResource(0)
                binding.similar1.setImageResource(0)
            }
            else -> {
                // Any ImageView that is not one of the seven swatches lands here, and all check
                // marks are cleared.
                binding.similar2.setImageResource(0)
                binding.similar3.setImageResource(0)
                binding.similar4.setImageResource(0)
                binding.similar5.setImageResource(0)
                binding.similar6.setImageResource(0)
                binding.similar1.setImageResource(0)
                binding.similar7.setImageResource(0)
            }
        }
    }

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        // Resolved at attach time, so the listener exists before any click can arrive.
        toolsListener = activity as ToolsListener
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws IllegalStateException when the fragment has no arguments bundle.
        // A bundle without the key yields false, which selects the background branch in onClick.
        isFromColor = requireArguments().getBoolean("isFromColor")
    }

    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ): android.view.View {
        // Inflated with attachToRoot false, so the fragment manager adds the root to the container
        // itself.
        binding = BindingUtil.inflate<ColorFragmentBinding>(layoutInflater, Layouts.color_fragment,container, false)
        return binding.root
    }

    override fun onResume() {
        // onResume runs after onViewCreated and again on each return to this fragment, for example
        // after the subscription screen that onClick starts. The badges are therefore re-checked
        // against the current AppConfig.isSubscribed every time.
        super.onResume()
        // Premium badges are only shown to users without a subscription
        if (AppConfig.isSubscribed) {
            binding.premiumIcon1.setVisibility(android.view.View.GONE)
            binding.premiumIcon2.setVisibility(android.view.View.GONE)
            binding.premiumIcon3.setVisibility(android.view.View.GONE)
            binding.premiumIcon4.setVisibility(android.view.View.GONE)
            binding.premiumIcon5.setVisibility(android.view.View.GONE)
            binding.premiumIcon6.setVisibility(android.view.View.GONE)
            binding.premiumIcon7.setVisibility(android.view.View.GONE)
        } else {
            binding.premiumIcon1.setVisibility(android.view.View.VISIBLE)
            binding.premiumIcon2.setVisibility(android.view.View.VISIBLE)
            binding.premiumIcon3.setVisibility(android.view.View.VISIBLE)
            binding.premiumIcon4.setVisibility(android.view.View.VISIBLE)
            binding.premiumIcon5.setVisibility(android.view.View.VISIBLE)
            binding.premiumIcon6.setVisibility(android.view.View.VISIBLE)
            binding.premiumIcon7.setVisibility(android.view.View.VISIBLE)
        }


    }


    override fun onViewCreated(
        view: android.view.View,
        savedInstanceState: android.os.Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        Navigation.findNavController(view)
        // Each nested run block owns its locals and a separate GradientDrawable, so the seven
        // swatches never share a drawable instance and each can carry its own color.
        run {
            run {
                val gradientDrawable = android.graphics.drawable.GradientDrawable()
                val primary = -0x1000000
                val secondary = -0x1

                // blendARGB takes two ARGB ints and a ratio; -0x1000000 is opaque black and -0x1 is
                // opaque white, so swatches 1 to 4 are graded between black and white by factors
                // 0.70, 0.50, 0.30 and 0.10.
                val colorV2 = ColorUtils.blendARGB(primary, secondary, 0.70f)
                gradientDrawable.setColor(colorV2)

                // The blended color is kept as an Int tag so onClick can read it with tag as Int.
                // For this swatch each RGB channel is about 0×0.30 + 255×0.70 ≈ 178, a light grey.
                binding.similar1.tag=colorV2

                // getDimension converts the dimension resource to pixels. The drawable is set as
                // the background, which leaves the image slot free for the done icon that
                // selectSwatch sets.
                gradientDrawable.cornerRadius = resources.getDimension(Dimens.square10)
                binding.similar1.background = gradientDrawable
            }
            run {
                val gradientDrawable = android.graphics.drawable.GradientDrawable()
                val primary = -0x1000000
                val secondary = -0x1
                // Each channel comes to about 255×0.50 ≈ 127, a mid grey.
                val colorV2 = ColorUtils.blendARGB(primary, secondary, 0.50f)
                gradientDrawable.setColor(colorV2)
                binding.similar2.tag=colorV2
                gradientDrawable.cornerRadius = resources.getDimension(Dimens.square10)
                binding.similar2.background = gradientDrawable
            }


            run {
                val gradientDrawable = android.graphics.drawable.GradientDrawable()
                val primary = -0x1000000
                val secondary = -0x1
                // Each channel comes to about 255×0.30 ≈ 76, a dark grey.
                val colorV2 = ColorUtils.blendARGB(primary, secondary, 0.30f)
                gradientDrawable.setColor(colorV2)
                binding.similar3.tag=colorV2
                gradientDrawable.cornerRadius = resources.getDimension(Dimens.square10)
                binding.similar3.background = gradientDrawable
            }
            run {

                val gradientDrawable = android.graphics.drawable.GradientDrawable()
                val primary = -0x1000000
                val secondary = -0x1
                // Each channel comes to about 255×0.10 ≈ 25, close to black.
                val colorV2 = ColorUtils.blendARGB(primary, secondary, 0.10f)
                gradientDrawable.setColor(colorV2)
                binding.similar4.tag=colorV2
                gradientDrawable.cornerRadius = resources.getDimension(Dimens.square10)
                binding.similar4.background = gradientDrawable
            }
            run {

                val gradientDrawable = android.graphics.drawable.GradientDrawable()
                val primary = -0x1000000
                // Both ends are opaque black here, so blendARGB returns opaque black for any
                // ratio. The 0.20, 0.40 and 0.60 factors of swatches 5, 6 and 7 all leave the same
                // -0x1000000 tag.
                val secondary = -0x1000000

                val colorV2 = ColorUtils.blendARGB(primary, secondary, 0.20f)
                binding.similar5.tag=colorV2

                gradientDrawable.setColor(colorV2)


                gradientDrawable.cornerRadius = resources.getDimension(Dimens.square10)
                binding.similar5.background = gradientDrawable
            }
            run {

                val gradientDrawable = android.graphics.drawable.GradientDrawable()
                val primary = -0x1000000
                val secondary = -0x1000000


                val colorV2 = ColorUtils.blendARGB(primary, secondary, 0.40f);
                binding.similar6.tag=colorV2

                gradientDrawable.setColor(colorV2)


                gradientDrawable.cornerRadius = resources.getDimension(Dimens.square10)
                binding.similar6.background = gradientDrawable
            }
            run {

                val gradientDrawable = android.graphics.drawable.GradientDrawable()
                val primary = -0x1000000
                val secondary = -0x1000000


                val colorV2 = ColorUtils.blendARGB(primary, secondary, 0.60f);
                binding.similar7.tag=colorV2

                gradientDrawable.setColor(colorV2)


                gradientDrawable.cornerRadius = resources.getDimension(Dimens.square10)
                binding.similar7.background = gradientDrawable
            }
        }
        // Listeners are attached only after all seven tags are assigned above, so onClick's tag as
        // Int casts find an Int.
        binding.btnBack.setOnClickListener(this)
        binding.similar1.setOnClickListener(this)
        binding.similar2.setOnClickListener(this)
        binding.similar3.setOnClickListener(this)
        binding.similar4.setOnClickListener(this)
        binding.similar5.setOnClickListener(this)
        binding.similar6.setOnClickListener(this)
        binding.similar7.setOnClickListener(this)

        // Each new view starts with no recorded changes. An initial Pair(0, false) is sent under
        // "textColor" before any swatch is tapped.
        hasChanges = false
        AppConfig.sendResult(this, Pair(0, hasChanges), "textColor")

        // Subscribers start with the fourth swatch checked and no badges. For others nothing is
        // preselected here, and onResume, which runs next, makes the badges visible.
        if (AppConfig.isSubscribed) {
            selectSwatch(binding.similar4)
            binding.premiumIcon1.setVisibility(android.view.View.GONE)
            binding.premiumIcon2.setVisibility(android.view.View.GONE)
            binding.premiumIcon3.setVisibility(android.view.View.GONE)
            binding.premiumIcon4.setVisibility(android.view.View.GONE)
            binding.premiumIcon5.setVisibility(android.view.View.GONE)
            binding.premiumIcon6.setVisibility(android.view.View.GONE)
            binding.premiumIcon7.setVisibility(android.view.View.GONE)
        }

        // Gives the color code container a black rounded background, with a radius from the
        // square5 dimension.
        val strShapeSelector = android.graphics.drawable.GradientDrawable()
        strShapeSelector.setColor(Color.parseColor("#000000"))
        strShapeSelector.cornerRadius = resources.getDimension(Dimens.square5)
        binding.colorCodeLayout.background = strShapeSelector

        val mCustomEditActionListener =
            EditorActionListener()
        // Keyboard actions from the color code field go to EditorActionListener; this fragment
        // never reads the field's text itself.
        binding.colorCodeInput.setOnEditorActionListener(mCustomEditActionListener)

        // Color changes from the seek bar are reported to a ColorSeekChangeListener built with
        // this fragment and 17. The thumb is drawn by ColorSeekThumbDrawable around the
        // ic_color_seek_thumb drawable.
        val strokeColorChangedListener =
            ColorSeekChangeListener(this, 17)
        val thumbDrawer = ColorSeekThumbDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                DrawableIds.ic_color_seek_thumb
            )
        )
        binding.colorSeekBar.setThumbDrawer(thumbDrawer)
        binding.colorSeekBar.setOnColorChangeListener(strokeColorChangedListener)
    }

    /**
     * Dispatches by comparing the clicked view with the bound views. Each swatch branch follows
     * the same order: subscription check, read the tag, blend again, update
     * paintViewModel.colorState, mark the swatch with selectSwatch, then either hand the color to
     * the activity or fill the paint area's background.
     */
    override fun onClick(view: android.view.View) {
        if (view == binding.btnBack) {
            // The result is sent before onBackPressed, while the fragment is still in place, so
            // the receiver learns whether the background was changed.
            AppConfig.sendResult(this, hasChanges, "anyChanges")
            requireActivity().onBackPressed()
        } else if (view == binding.similar1) {
            // Swatches are only available with a subscription
            if (!AppConfig.isSubscribed) {
                // Without a subscription the tap applies no color. Instead an activity is loaded
                // by class name through Class.forName, which throws ClassNotFoundException if the
                // class is absent, and started with the extra AppOpen=HOME.
                startActivity(Intent(requireActivity(), Class.forName("com.brirevio.design.digital.businessadsmaker.activities." + "NewForYearSubAct")).putExtra("AppOpen", "HOME"))
                return
            }
            // The tag set in onViewCreated is the base color, and it is blended toward white
            // (-0x1) a second time. For swatch 1 that gives about 178×0.30 + 255×0.70 ≈ 231 per
            // channel, lighter than the swatch as drawn.
            val setColor = binding.similar1.tag as Int

            val colorV2 =  ColorUtils.blendARGB(setColor, -0x1, 0.70f)
            // The view model's color state is updated before the branch, so it changes whether the
            // color goes to the activity or to the background.
            paintViewModel.colorState.setColor(colorV2)

            selectSwatch(binding.similar1)
            // This branch leaves hasChanges as it is, so the "textColor" pair carries whatever an
            // earlier background tap set, or false if there was none.
            if (isFromColor) {
                (toolsListener as PaintMainActivity).applyColor(colorV2)
                (toolsListener as PaintMainActivity).updateColor(colorV2)
                AppConfig.sendResult(this, Pair(colorV2, hasChanges), "textColor")
            } else {
                // Both gradient stops hold the same color, so this two-stop top-to-bottom linear
                // gradient draws a flat fill. The target view is looked up by the mainPaintSection
                // id on every tap rather than cached.
                val gradientDrawable1 = android.graphics.drawable.GradientDrawable()
                gradientDrawable1.shape = android.graphics.drawable.GradientDrawable.RECTANGLE
                val iArr = intArrayOf(
                    colorV2,
                    colorV2
                )
                gradientDrawable1.gradientType = android.graphics.drawable.GradientDrawable.LINEAR_GRADIENT
                gradientDrawable1.orientation = android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM
                gradientDrawable1.colors = iArr
                (requireActivity() as PaintMainActivity).findViewById<PaintView>(ResourceIds.mainPaintSection)
                    .setBackground(gradientDrawable1)
                // From here on the back button reports true under "anyChanges", and the two
                // results sent just below carry the same state.
                hasChanges = true
                AppConfig.sendResult(this, true, "anyChanges")
                AppConfig.sendResult(this, Pair(colorV2, hasChanges), "textColor")
            }
        } else if (view == binding.similar2) {
            if (!AppConfig.isSubscribed) {
                startActivity(Intent(requireActivity(), Class.forName("com.brirevio.design.digital.businessadsmaker.activities." + "NewForYearSubAct")).putExtra("AppOpen", "HOME"))
                return
            }
            val setColor = binding.similar2.tag as Int

            // The second blend toward white uses 0.70, giving about 127×0.30 + 255×0.70 ≈ 216 per
            // channel.
            val colorV2 =  ColorUtils.blendARGB(setColor, -0x1, 0.70f)
            paintViewModel.colorState.setColor(colorV2)

            selectSwatch(binding.similar2)
            if (isFromColor) {
                (toolsListener as PaintMainActivity).applyColor(colorV2)
                (toolsListener as PaintMainActivity).updateColor(colorV2)
                AppConfig.sendResult(this, Pair(colorV2, hasChanges), "textColor")
            } else {
                val gradientDrawable1 = android.graphics.drawable.GradientDrawable()
                gradientDrawable1.shape = android.graphics.drawable.GradientDrawable.RECTANGLE
                val iArr = intArrayOf(
                    colorV2,
                    colorV2
                )
                gradientDrawable1.gradientType = android.graphics.drawable.GradientDrawable.LINEAR_GRADIENT
                gradientDrawable1.orientation = android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM
                gradientDrawable1.colors = iArr
                (requireActivity() as PaintMainActivity).findViewById<PaintView>(ResourceIds.mainPaintSection)
                    .setBackground(gradientDrawable1)
                hasChanges = true
                AppConfig.sendResult(this, true, "anyChanges")
                AppConfig.sendResult(this, Pair(colorV2, hasChanges), "textColor")

            }
            binding.similar2.setImageResource(DrawableIds.ic_done_icon)

        } else if (view == binding.similar3) {
            if (!AppConfig.isSubscribed) {
                startActivity(Intent(requireActivity(), Class.forName("com.brirevio.design.digital.businessadsmaker.activities." + "NewForYearSubAct")).putExtra("AppOpen", "HOME"))
                return
            }
            val setColor = binding.similar3.tag as Int

            // The second blend uses 0.30, giving about 76×0.70 + 255×0.30 ≈ 129 per channel.
            val colorV2 =  ColorUtils.blendARGB(setColor, -0x1, 0.30f)

            paintViewModel.colorState.setColor(colorV2)

            selectSwatch(binding.similar3)
            if (isFromColor) {
                (toolsListener as PaintMainActivity).applyColor(colorV2)
                (toolsListener as PaintMainActivity).updateColor(colorV2)
                AppConfig.sendResult(this, Pair(colorV2, hasChanges), "textColor")
            } else {
                val gradientDrawable1 = android.graphics.drawable.GradientDrawable()
                gradientDrawable1.shape = android.graphics.drawable.GradientDrawable.RECTANGLE
                val iArr = intArrayOf(
                    colorV2,
                    colorV2
                )
                gradientDrawable1.gradientType = android.graphics.drawable.GradientDrawable.LINEAR_GRADIENT
                gradientDrawable1.orientation = android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM
                gradientDrawable1.colors = iArr
                (requireActivity() as PaintMainActivity).findViewById<PaintView>(ResourceIds.mainPaintSection)
                    .setBackground(gradientDrawable1)
                hasChanges = true
                AppConfig.sendResult(this, true, "anyChanges")
                AppConfig.sendResult(this, Pair(colorV2, hasChanges), "textColor")

            }

        } else if (view == binding.similar4) {
            if (!AppConfig.isSubscribed) {
                startActivity(Intent(requireActivity(), Class.forName("com.brirevio.design.digital.businessadsmaker.activities." + "NewForYearSubAct")).putExtra("AppOpen", "HOME"))
                return
            }
            val setColor = binding.similar4.tag as Int

            // The second blend uses 0.10, giving about 25×0.90 + 255×0.10 ≈ 48 per channel.
            val colorV2 =  ColorUtils.blendARGB(setColor, -0x1, 0.10f)
            paintViewModel.colorState.setColor(colorV2)

            selectSwatch(binding.similar4)
            if (isFromColor) {
                (toolsListener as PaintMainActivity).applyColor(colorV2)
                (toolsListener as PaintMainActivity).updateColor(colorV2)
                AppConfig.sendResult(this, Pair(colorV2, hasChanges), "textColor")
            } else {
                val gradientDrawable1 = android.graphics.drawable.GradientDrawable()
                gradientDrawable1.shape = android.graphics.drawable.GradientDrawable.RECTANGLE
                val iArr = intArrayOf(
                    colorV2,
                    colorV2
                )
                gradientDrawable1.gradientType = android.graphics.drawable.GradientDrawable.LINEAR_GRADIENT
                gradientDrawable1.orientation = android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM
                gradientDrawable1.colors = iArr
                (requireActivity() as PaintMainActivity).findViewById<PaintView>(ResourceIds.mainPaintSection)
                    .setBackground(gradientDrawable1)
                hasChanges = true
                AppConfig.sendResult(this, Pair(colorV2, hasChanges), "textColor")

            }

        } else if (view == binding.similar5) {
            if (!AppConfig.isSubscribed) {
                startActivity(Intent(requireActivity(), Class.forName("com.brirevio.design.digital.businessadsmaker.activities." + "NewForYearSubAct")).putExtra("AppOpen", "HOME"))
                return
            }
            val setColor = binding.similar5.tag as Int

            // The tag and the blend target are both opaque black, so the applied color is
            // -0x1000000 whatever the 0.20 factor.
            val colorV2 =  ColorUtils.blendARGB(setColor, -0x1000000, 0.20f)
            paintViewModel.colorState.setColor(colorV2)


            selectSwatch(binding.similar5)
            if (isFromColor) {
                (toolsListener as PaintMainActivity).applyColor(colorV2)
                (toolsListener as PaintMainActivity).updateColor(colorV2)
                AppConfig.sendResult(this, Pair(colorV2, hasChanges), "textColor")
            } else {

                val gradientDrawable1 = android.graphics.drawable.GradientDrawable()
                gradientDrawable1.shape = android.graphics.drawable.GradientDrawable.RECTANGLE
                val iArr = intArrayOf(
                    colorV2,
                    colorV2
                )
                gradientDrawable1.gradientType = android.graphics.drawable.GradientDrawable.LINEAR_GRADIENT
                gradientDrawable1.orientation = android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM
                gradientDrawable1.colors = iArr
                (requireActivity() as PaintMainActivity).findViewById<PaintView>(ResourceIds.mainPaintSection)
                    .setBackground(gradientDrawable1)
                hasChanges = true
                AppConfig.sendResult(this, Pair(colorV2, hasChanges), "textColor")

            }

        } else if (view == binding.similar6) {
            if (!AppConfig.isSubscribed) {
                startActivity(Intent(requireActivity(), Class.forName("com.brirevio.design.digital.businessadsmaker.activities." + "NewForYearSubAct")).putExtra("AppOpen", "HOME"))
                return
            }
            val setColor = binding.similar6.tag as Int
            // As with swatch 5, black blended with black at 0.40 stays -0x1000000.
            val colorV2 =  ColorUtils.blendARGB(setColor, -0x1000000, 0.40f)
            paintViewModel.colorState.setColor(colorV2)

            selectSwatch(binding.similar6)
            if (isFromColor) {
                (toolsListener as PaintMainActivity).applyColor(colorV2)
                (toolsListener as PaintMainActivity).updateColor(colorV2)
                AppConfig.sendResult(this, Pair(colorV2, hasChanges), "textColor")
            } else {


                val gradientDrawable1 = android.graphics.drawable.GradientDrawable()
                gradientDrawable1.shape = android.graphics.drawable.GradientDrawable.RECTANGLE
                val iArr = intArrayOf(
                    colorV2,
                    colorV2
                )
                gradientDrawable1.gradientType = android.graphics.drawable.GradientDrawable.LINEAR_GRADIENT
                gradientDrawable1.orientation = android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM
                gradientDrawable1.colors = iArr
                (requireActivity() as PaintMainActivity).findViewById<PaintView>(ResourceIds.mainPaintSection)
                    .setBackground(gradientDrawable1)
                hasChanges = true
                AppConfig.sendResult(this, true, "anyChanges")
                AppConfig.sendResult(this, Pair(colorV2, hasChanges), "textColor")

            }

        } else if (view == binding.similar7) {
            if (!AppConfig.isSubscribed) {
                startActivity(Intent(requireActivity(), Class.forName("com.brirevio.design.digital.businessadsmaker.activities." + "NewForYearSubAct")).putExtra("AppOpen", "HOME"))
                return
            }
            val setColor = binding.similar7.tag as Int

            // Black blended with black at 0.60 again gives -0x1000000, so swatches 5, 6 and 7
            // apply the same color.
            val colorV2 =  ColorUtils.blendARGB(setColor, -0x1000000, 0.60f)
            paintViewModel.colorState.setColor(colorV2)


            selectSwatch(binding.similar7)
            if (isFromColor) {
                (toolsListener as PaintMainActivity).applyColor(colorV2)
                (toolsListener as PaintMainActivity).updateColor(colorV2)
                AppConfig.sendResult(this, Pair(colorV2, hasChanges), "textColor")
            } else {


                val gradientDrawable1 = android.graphics.drawable.GradientDrawable()
                gradientDrawable1.shape = android.graphics.drawable.GradientDrawable.RECTANGLE
                val iArr = intArrayOf(
                    colorV2,
                    colorV2
                )
                gradientDrawable1.gradientType = android.graphics.drawable.GradientDrawable.LINEAR_GRADIENT
                gradientDrawable1.orientation = android.graphics.drawable.GradientDrawable.Orientation.TOP_BOTTOM
                gradientDrawable1.colors = iArr
                (requireActivity() as PaintMainActivity).findViewById<PaintView>(ResourceIds.mainPaintSection)
                    .setBackground(gradientDrawable1)
                // As in the other background branches, the flag is set before the results are
                // sent, so both results report true.
                hasChanges = true
                AppConfig.sendResult(this, true, "anyChanges")
                AppConfig.sendResult(this, Pair(colorV2, hasChanges), "textColor")

            }

        }
    }
}
