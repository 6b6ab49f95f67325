/*
 * Brush settings screen. It holds two horizontal lists, two seek bars and three buttons, and
 * forwards the user's changes to the host PaintMainActivity. The brush state and the current tool
 * come from the activity's view models. Its LiveData is observed against the view lifecycle, and
 * the seek bars are filled from the current brush state in onViewCreated. The four brush ints can
 * also be written to a Parcel and read back in the same order.
 */
package com.example.paintnavgraph.fragments

import paint.brush.ui.AdapterInit
import paint.brush.ui.ChangeHandler
import paint.brush.ui.BrushAdapter as ColorsAdapter
import paint.brush.ui.ObserverAdapter
import paint.brush.ui.ColorAdapter as ToolsAdapter
import androidx.navigation.NavController
import com.brirevio.design.digital.businessadsmaker.paintModule.interfaces.ToolsListener
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import app.paint.brush.BrushViewModel
import com.brirevio.design.digital.businessadsmaker.R
import app.ui.editor.BrushOptionsBinding as FragmentBrushBinding
import com.brirevio.design.digital.businessadsmaker.paintModule.activities.PaintMainActivity
import com.brirevio.design.digital.businessadsmaker.paintModule.fragments.EraserToolFragment
import kotlin.math.roundToInt

class BrushFragment() :
    Fragment(), SeekBar.OnSeekBarChangeListener, View.OnClickListener, Parcelable {

    lateinit var binding: FragmentBrushBinding
    lateinit var navController: NavController
    lateinit var toolsListener: ToolsListener


    // Adapter
    val colorAdapter by lazy(AdapterInit(this, 0))
    /**
     * Built on first access by AdapterInit with index 1, while colorAdapter uses index 0. Each is
     * cast to its concrete adapter type where it is used.
     */
    val toolAdapter by lazy(AdapterInit(this, 1))
    var brushSize: Int = 0
    var brushHardness: Int = 0
    var brushSpacing: Int = 0
    var brushFlow: Int = 0

    val paintViewModel: BrushViewModel
        get() {
            // Read from the activity on every access. It throws if the fragment is detached or the
            // host is not a PaintMainActivity.
            return (activity as PaintMainActivity).brushViewModel
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement ToolsListener. It is later also cast to PaintMainActivity.
        toolsListener = activity as ToolsListener
    }

    override fun onClick(v: View?) {
        when (v) {
            binding.buttonOne -> {
                val adapter = toolAdapter as ToolsAdapter
                // -1 clears the selection in the list adapter before black is sent as the brush
                // color.
                adapter.selectedColor = -1
                adapter.notifyDataSetChanged()
                adapter.notifyDataSetChanged()
                (toolsListener as PaintMainActivity).onBrushColorChanged(Color.BLACK)
            }
            // The isFromColor=true argument tells the destination where it was opened from.
            binding.buttonTwo -> navController.navigate(R.id.action_brushFragment_to_colorFragment, bundleOf("isFromColor" to true))
            binding.buttonThree -> requireActivity().onBackPressed()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_brush, container, false)

        (activity as PaintMainActivity).toolsViewModel.currentTool.observe(
            viewLifecycleOwner,
            ObserverAdapter(ChangeHandler(this, 0), 0)
        )
        // Both observers are tied to viewLifecycleOwner, so they are removed when the view is
        // destroyed rather than when the fragment is.
        paintViewModel.brushState.observe(
            viewLifecycleOwner,
            ObserverAdapter(ChangeHandler(this, 1), 0)
        )

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        if (EraserToolFragment.sBrushChanged) {
            // Marks the current brush dirty once after the eraser screen flags a change, then
            // clears the shared static flag. This throws if brushState has no value yet.
            paintViewModel.brushState.value!!.brush.isDirty = true
            EraserToolFragment.sBrushChanged = false
        }
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {

    }

    /**
     * Values are sent only when a drag ends, not on every progress tick, which is why
     * onProgressChanged is empty.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // Throws on a null seekBar. Any other seek bar falls through and is ignored.
        when (seekBar!!) {
            binding.sizeSeekBar -> {
                (toolsListener as PaintMainActivity).onBrushOpacityChanged(seekBar.progress)
            }
            binding.opacitySeekBar -> {
                (toolsListener as PaintMainActivity).onColorAlphaChanged(seekBar.progress)
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged", "CutPasteId")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = Navigation.findNavController(view)

        val layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)

        binding.colorList.apply {
            this.layoutManager = layoutManager
            // colorList shows the adapter from toolAdapter, and selectorList below shows
            // colorAdapter.
            this.adapter = toolAdapter as ToolsAdapter
        }

        val layoutManager2 =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.selectorList.apply {
            this.layoutManager = layoutManager2
            this.adapter = colorAdapter as ColorsAdapter
        }

        binding.opacitySeekBar.setOnSeekBarChangeListener(this)
        binding.sizeSeekBar.setOnSeekBarChangeListener(this)

        // Position of the brush value within its min..max range, as a percentage
        (paintViewModel.brushState.value)?.let {
            val min: Float = it.brush.min
            val max: Float = it.brush.max
            // Example: min 5, max 25, current 10 gives (10-5)/20 = 0.25, so a progress of 25. min
            // must differ from max, because equal bounds make NaN and roundToInt throws on NaN.
            val opacity: Float = (it.brush.current - min) / (max - min)
            binding.opacitySeekBar.progress = (opacity * 100.0).roundToInt()
            // alpha is scaled the same way, so 0.4 gives a progress of 40.
            binding.sizeSeekBar.progress = (it.alpha * 100.0).roundToInt()
        }

        binding.buttonThree.setOnClickListener(this)
        binding.buttonTwo.setOnClickListener(this)
        binding.buttonOne.setOnClickListener(this)
    }

    /**
     * The field order here must match the Parcel constructor, which reads the same four ints in
     * the same sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(brushSize)
        parcel.writeInt(brushHardness)
        parcel.writeInt(brushSpacing)
        parcel.writeInt(brushFlow)
    }

    override fun describeContents(): Int {
        // 0 means the parcel carries no file descriptors.
        return 0
    }

    constructor(parcel: Parcel) : this() {
        brushSize = parcel.readInt()
        brushHardness = parcel.readInt()
        brushSpacing = parcel.readInt()
        brushFlow = parcel.readInt()
    }
}
