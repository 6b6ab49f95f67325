/*
 * Edits the gradient held in the activity-scoped GradientViewModel through a bar of six buttons.
 * onViewCreated routes every button to this fragment's onClick and observes gradientLiveData so
 * that the third and fourth button labels follow the model. onClick tells buttons apart by
 * comparing the view with each binding field. It then goes back, opens the colour selection screen
 * with ComingFrom set to 1 or 2, or calls a view-model method that changes the gradient. Once such
 * a change is published to gradientLiveData, the observer rewrites the labels.
 */
package com.brirevio.design.digital.businessadsmaker.paintModule.fragments

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavController
import androidx.navigation.findNavController
import app.ui.editor.ImageButtonBarBinding
import com.brirevio.design.digital.businessadsmaker.R
import app.paint.brush.GradientViewModel

class GradientToolFragment : Fragment(), View.OnClickListener {

    private lateinit var binding: ImageButtonBarBinding
    private val viewModel: GradientViewModel by activityViewModels()

    /**
     * Assigned in onViewCreated before any click listener is attached, so onClick always finds it
     * set.
     */
    private lateinit var navController: NavController


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_gradient_tool_paint,
            container,
            false
        )
        return binding.root
    }


    @SuppressLint("SetTextI18n")
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        navController = view.findNavController()
        // All six buttons share one listener; a view that matches none of the branches in onClick
        // is ignored.
        binding.sixthButton.setOnClickListener(this)
        binding.firstButton.setOnClickListener(this)
        binding.secondButton.setOnClickListener(this)
        binding.fifthButton.setOnClickListener(this)
        binding.fourthButton.setOnClickListener(this)
        binding.thirdButton.setOnClickListener(this)
        // Observes with the view's lifecycle as owner, so this observer is removed when the
        // fragment view is destroyed.
        viewModel.gradientLiveData.observe(
            viewLifecycleOwner
        ) { model ->
            if (model != null) {
                model.apply {
                    binding.apply {
                        // The fourth label is reset first and then set by the model. When enabled
                        // with isRadialEnabled true, the labels are "On"/"Radial". When enabled
                        // with it false or null, they are "On"/"Linear". When disabled, both read
                        // "Off".
                        fourthButton.text = "Linear"
                        if (isGradientEnabled) {
                            thirdButton.text = "On"
                            if (isRadialEnabled == true) {
                                fourthButton.text = "Radial"
                            } else {
                                fourthButton.text = "Linear"
                            }
                        } else {
                            fourthButton.text = "Off"
                            thirdButton.text = "Off"
                        }
                        // This check runs after the enabled/radial branch, so an angle of 45
                        // forces the fourth label to "Linear" even when the gradient is off or
                        // radial.
                        when (angle) {
                            45 -> {
                                fourthButton.text = "Linear"
                            }

                        }
                    }
                }
            }
        }
    }


    override fun onClick(view: View?) {
        if (view == binding.sixthButton) requireActivity().onBackPressed()
        else if (view == binding.firstButton) {
            // The first and second buttons open the same destination and differ only in the
            // ComingFrom value, 1 or 2.
            navController.navigate(
                R.id.action_gradientToolFragment_to_colorSelectionFragment,
                bundleOf("ComingFrom" to 1)
            )
        } else if (view == binding.secondButton) {
            navController.navigate(
                R.id.action_gradientToolFragment_to_colorSelectionFragment,
                bundleOf("ComingFrom" to 2)
            )
        } else if (view == binding.fifthButton) {
            viewModel.resetGradientIfEnabled()
        } else if (view == binding.fourthButton) {
            // With a null value the comparison with true fails, so nothing is toggled; radial can
            // only be switched while the gradient is enabled.
            if (viewModel.gradientLiveData.value?.isGradientEnabled == true) {
                viewModel.toggleRadial()
            }
        } else if (view == binding.thirdButton) {

            // Orientation is cycled only while the gradient is enabled.
            if (viewModel.gradientLiveData.value!!.isGradientEnabled) {
                viewModel.cycleOrientation()
            }
        }
    }
}
