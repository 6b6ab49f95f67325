/*
 * Shows the text brush panel: a horizontal colour list, opacity and size seek bars, and buttons
 * for a fixed colour, picking a colour, adding text and closing. It reads and writes the
 * BrushViewModel owned by PaintMainActivity, so the host must be that activity. The seek bars are
 * primed from the current brush model when the view is created and write back only when the user
 * releases a bar. The add-text button places a FontSelectionFragment into the activity's
 * fragmentOne container by a fragment transaction rather than through the NavController.
 */
package com.brirevio.design.digital.businessadsmaker.paintModule.fragments

import app.clicks.ToolAdapter
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.editor.TextBrushBinding
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.paintModule.activities.PaintMainActivity
import com.brirevio.design.digital.businessadsmaker.paintModule.interfaces.ToolsListener
import kotlin.math.roundToInt
import com.brirevio.design.digital.businessadsmaker.paintModule.datamodel.PaintModel as BrushModel
import app.paint.brush.setBrushSize
import app.paint.brush.BrushViewModel

class TextBrushFragment : Fragment(), View.OnClickListener,
    SeekBar.OnSeekBarChangeListener {

    /**
     * Created lazily on first use in onViewCreated and then kept for the fragment's lifetime, so a
     * recreated view reuses the same adapter.
     */
    private val adapter: ToolAdapter by lazy { ToolAdapter(this) }
    private var savedProgress: Int = 0
    private lateinit var toolsListener: ToolsListener
    /**
     * Looked up from the activity on every call, so it fails if the fragment is detached or the
     * host is not a PaintMainActivity.
     */
    fun getViewModel(): BrushViewModel = (activity as PaintMainActivity).brushViewModel
    private lateinit var navController: NavController

    /**
     * onAttach is the earliest callback where activity is set, so toolsListener is ready before
     * any view callback uses it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        toolsListener = activity as ToolsListener
    }

    override fun onClick(v: View?) {
        // The view is asserted non-null and then matched against each button in turn; unmatched
        // views are ignored.
        if (v!! == binding.closeButton) requireActivity().onBackPressed()
        else if (v == binding.btnNoTextBrushColor) {
            getViewModel().setColor(-16777216)
        } else if (v == binding.btnSelectTextBrushColor) {
            // Opens the colour screen with isFromColor true, the same argument as the main tools
            // colour tab.
            navController.navigate(R.id.action_textBrushFragment_to_colorFragment, bundleOf("isFromColor" to true))

        } else if (v == binding.btnAddText) {
            val paintActivity = toolsListener as PaintMainActivity
            val fontFragment = FontSelectionFragment()
            // A clickable container consumes touches, so taps meant for the font list do not reach
            // views behind fragmentOne.
            paintActivity.binding.fragmentOne.isClickable = true
            // add() keeps any fragment already in fragmentOne, and no back-stack entry is
            // recorded. The tag lets the fragment be found later with findFragmentByTag.
            paintActivity.supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.anim_slide_up_enter, R.anim.pop_slide_down_exit).apply {
                    add(paintActivity.binding.fragmentOne.id, fontFragment, "FontsSelectionFragment")
                    commit()
                }
        }
    }


    private lateinit var binding: TextBrushBinding
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.fragment_text_brush,
            container,
            false
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = view.findNavController()
        val layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.apply {
            textBrushColorsRecyclerView.layoutManager = layoutManager
            textBrushColorsRecyclerView.adapter = adapter
            // Listeners are set before the bars are primed; onProgressChanged does nothing, so the
            // setProgress calls below do not write back to the view model.
            textOpacitySeekbar.setOnSeekBarChangeListener(this@TextBrushFragment)
            textSizeSeekbar.setOnSeekBarChangeListener(this@TextBrushFragment)

            // Requires brushLiveData to already hold a model. Opacity progress is paintIndex
            // rounded, and size progress is brushSize × 100 rounded (0.25 gives 25). SeekBar
            // clamps both values to its own range.
            val brushModel: BrushModel = getViewModel().brushLiveData.value!!
            Log.d("CHECKING_LOG", "setSeekbarValues: ${brushModel.paintIndex}")
            textOpacitySeekbar.setProgress(brushModel.paintIndex.roundToInt())
            textSizeSeekbar.setProgress((brushModel.brushSize * 100.0).roundToInt())
        }


        getViewModel().brushLiveData.observe(viewLifecycleOwner) {
            it?.apply {

            }
        }
        binding.closeButton.setOnClickListener(this)
        binding.btnNoTextBrushColor.setOnClickListener(this)
        binding.btnSelectTextBrushColor.setOnClickListener(this)
        binding.btnAddText.setOnClickListener(this)

    }


    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
    }

    /**
     * Writes happen once per drag, on release, and pass the raw integer progress to the view
     * model.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // Matched by equality against each bar in the binding; any other seek bar is ignored.
        when (seekBar!!) {
            binding.textOpacitySeekbar -> {
                Log.d("CHECKING_LOG", "onProgressChanged: SIZE CHANGEd")
                getViewModel().setPaintIndex(seekBar.progress)
            }
            binding.textSizeSeekbar -> {
                getViewModel().setBrushSize(seekBar.progress)
            }

        }
    }
}
