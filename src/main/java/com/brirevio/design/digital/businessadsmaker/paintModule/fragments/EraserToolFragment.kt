/*
 * A panel with two seek bars that set the eraser opacity and size on the activity's
 * BrushViewModel. The bars are filled from the current brushData when the view is created, and a
 * value is sent only when the user lets go of a bar. onStart copies the brush's changed flag into
 * the shared sBrushChanged flag and clears it on the brush.
 */
package com.brirevio.design.digital.businessadsmaker.paintModule.fragments

import app.ui.editor.AbstractEraserPanelBinding

import com.brirevio.design.digital.businessadsmaker.R

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import com.brirevio.design.digital.businessadsmaker.paintModule.activities.PaintMainActivity
import com.brirevio.design.digital.businessadsmaker.paintModule.interfaces.ToolsListener

import kotlin.math.roundToInt
import app.paint.brush.setEraserSize

class EraserToolFragment : Fragment(), View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    lateinit var binding: AbstractEraserPanelBinding
    private lateinit var toolsListener: ToolsListener
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is stored for the seek bar handler, which casts it back to
        // PaintMainActivity to reach the view model.
        toolsListener = getActivity() as ToolsListener
    }

    override fun onClick(view: View?) {
        if (view!!.getId() == binding.closeButton.getId()) {
            requireActivity().onBackPressed()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_eraser_tool,
            container,
            false
        )
        return binding.getRoot()
    }

    /**
     * Left empty so that dragging sends nothing; onStopTrackingTouch applies the final position
     * once.
     */
    override fun onProgressChanged(seekBar: SeekBar?, i: Int, z: Boolean) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    override fun onStart() {
        super.onStart()
        Log.d(
            "EraserToolFragment",
            "onStart: Called"
        )
        val brushModel = (activity as PaintMainActivity).viewModel.brushData.value
        // Needs brushData to hold a value by onStart; a null value throws here.
        if (brushModel!!.brush.changed) {
            sBrushChanged = true
            brushModel.brush.changed = false
        }
    }

    /**
     * Progress is passed on as-is, and opacity and size are told apart by which bar fired.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        if (seekBar!! == binding.eraserOpacitySeekBar) {
            val percent = seekBar.getProgress()
            val viewModel = (toolsListener as PaintMainActivity).viewModel
            viewModel.setEraserOpacity(percent)
        } else if (seekBar == binding.eraserSizeSeekBar) {
            val percent = seekBar.getProgress()
            val viewModel = (toolsListener as PaintMainActivity).viewModel
            viewModel.setEraserSize(percent)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.eraserOpacitySeekBar.setOnSeekBarChangeListener(this)
        binding.eraserSizeSeekBar.setOnSeekBarChangeListener(this)
        binding.closeButton.setOnClickListener(this)
        setSeekbarValues()
    }

    private fun setSeekbarValues() {
        val brush = (activity as PaintMainActivity).viewModel.brushData.value
        Log.d(
            "EraserToolFragment",
            "setSeekbarValues: CALLED" + brush!!.eraserOpacity
        )
        binding.eraserOpacitySeekBar.setProgress(brush.eraserOpacity.roundToInt())
        // Size is scaled by 100 for the bar, so an eraserSize of 0.25 shows as 25. Opacity is only
        // rounded, so 42.6 shows as 43.
        binding.eraserSizeSeekBar.setProgress((brush.eraserSize * 100.0).roundToInt())
    }
    companion object {
        /**
         * Kept in the companion so the flag outlives this fragment and is shared by every
         * instance.
         */
        var sBrushChanged = false
    }
}
