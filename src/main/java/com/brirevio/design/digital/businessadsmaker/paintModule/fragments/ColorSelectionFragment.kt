/*
 * Shows a seven-column colour grid and routes a tapped colour to one of several targets chosen by
 * the integer "ComingFrom" argument. Codes 1 and 2 rewrite one colour of the activity's
 * gradientViewModel while keeping the other colour and the current preset. Codes 4 to 13 call a
 * setter on a GradientViewModel scoped to this fragment, and codes 4 to 6 also post the colour to
 * a result LiveData from AppConfig. The close button ends the screen through the activity's back
 * press.
 */
package com.brirevio.design.digital.businessadsmaker.paintModule.fragments

import app.clicks.ColorToolAdapter as ColorAdapter

import app.ui.editor.ColorListBinding

import app.config.AppConfig

import app.paint.brush.GradientViewModel

import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.paintModule.activities.PaintMainActivity
import com.brirevio.design.digital.businessadsmaker.paintModule.interfaces.ToolsListener

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.GridLayoutManager

class ColorSelectionFragment : Fragment(), View.OnClickListener {
/**
 * The adapter is created on first use in onViewCreated, and its click callback reads "ComingFrom"
 * again on every tap. A code with no branch, such as 3, or 0 when the key is absent, ignores the
 * colour.
 */
private val adapter: ColorAdapter by lazy { ColorAdapter(this) { color ->
                // Sends the selected color to the target given by "ComingFrom"
                val comingFrom4=requireArguments().getInt("ComingFrom")
                when(comingFrom4){
                    // 1 and 2 come from the gradient tool's two colour buttons: the first or second
                    // colour of the paint screen's gradient.
                    1 -> (activity as PaintMainActivity).gradientViewModel.run { setGradientColors(color, gradientLiveData.value!!.gradientColors[1], gradientLiveData.value!!.gradientSelection) }
                    // Both gradient branches need gradientLiveData to hold a value with at least
                    // two colours; otherwise the !! or the index lookup throws.
                    2 -> (activity as PaintMainActivity).gradientViewModel.run { setGradientColors(gradientLiveData.value!!.gradientColors[0], color, gradientLiveData.value!!.gradientSelection) }
                    // Codes 4 and 5 post to the same "textColor" key, while code 6 posts to
                    // "textShaderColor". The !! requires AppConfig to return a LiveData for the
                    // key.
                    4 ->{
                        viewModel.NormalTextColor(color)
                        AppConfig.getResultLiveData<Int>(this, "textColor")!!.postValue(color)
                        ImageColor = color
                    }

                    5 ->{
                        viewModel.HighLightColor(color)
                        AppConfig.getResultLiveData<Int>(this, "textColor")!!.postValue(color)
                        TextHighLightColor = color
                    }
                    6 ->{
                        viewModel.TextStrokeColor(color)
                        AppConfig.getResultLiveData<Int>(this, "textShaderColor")!!.postValue(color)
                        TextStrokeColor = color

                    }
                    // Codes 7 to 13 only update the fragment-scoped viewModel, not the activity's
                    // gradientViewModel used by codes 1 and 2.
                    7 ->{
                        viewModel.imageGradientBackColor(color)
                    }
                    8 ->{
                        viewModel.pahGradientBackColor(color)
                    }
                    9 ->{
                        viewModel.paintItemBgColor(color)
                    }
                    10 ->{
                        viewModel.textStickerBGcolor(color)
                    }
                    11 ->{
                        viewModel.textStickerDecorationolor(color)
                    }
                    12 ->{
                        viewModel.stickerDeleteBoxColor(color)
                    }
                    13 ->{
                        viewModel.stickerEditBoxColor(color)
                    }
                }
    }
}
    var selectedIndex = 0

    /** Last colours picked for an image, a text highlight and a text stroke. */
    var ImageColor = 0
    var TextHighLightColor = 0
    var TextStrokeColor = 0
    lateinit var binding: ColorListBinding
    var navController: NavController? = null
    /**
     * viewModels() ties this GradientViewModel to the fragment, so it is a separate instance from
     * PaintMainActivity.gradientViewModel.
     */
    private val viewModel: GradientViewModel by viewModels()
    lateinit var toolsListener: ToolsListener
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast fails with ClassCastException if the host activity does not implement
        // ToolsListener.
        toolsListener = getActivity() as ToolsListener
    }
    override fun onClick(v: View?) {
        if (v == binding.closeButton) {
            requireActivity().onBackPressed()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws IllegalStateException when no arguments were set, so a fragment
        // opened without them fails here instead of at the first colour tap.
        requireArguments().getInt("ComingFrom")
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
       binding =DataBindingUtil.inflate(inflater, R.layout.fragment_color_selection, container, false)
        return binding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = Navigation.findNavController(view)
    val colorList = binding.colorList
        colorList.setLayoutManager(GridLayoutManager(requireContext(), 7))
        colorList.setAdapter(adapter)

    (activity as PaintMainActivity).viewModel.brushData.observe(viewLifecycleOwner) { brushModel ->
        brushModel
       }
        binding.closeButton.setOnClickListener(this)

      val textColor = AppConfig.getResultLiveData<Any?>(this, "textColor")
        if (textColor != null) {
            textColor.observe(getViewLifecycleOwner(), Observer { })
        }
    }
}
