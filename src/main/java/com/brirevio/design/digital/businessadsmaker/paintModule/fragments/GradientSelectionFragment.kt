/*
 * Shows a list of gradients under a "Gradient" label with a close button, backed by the
 * GradientViewModel of the host activity. The binding is inflated once in onCreate and its root is
 * handed back from onCreateView. onViewCreated attaches the adapter and observes the view model:
 * each non-null gradient model is passed to a new GradientClickAction, and a colour returned under
 * "textColor" is written into the view model when its flag is true.
 */
package com.brirevio.design.digital.businessadsmaker.paintModule.fragments

import app.clicks.GradientAdapter
import app.clicks.GradientClickAction
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.findNavController
import app.ui.editor.ColorListBinding
import app.utils2.getResultLiveData
import app.paint.brush.GradientViewModel

class GradientSelectionFragment : Fragment() {

    /**
     * Taken from the activity's view-model store, so this is the same GradientViewModel instance
     * that GradientToolFragment uses when both run in one activity.
     */
    val viewModel: GradientViewModel by activityViewModels()
    private lateinit var binding: ColorListBinding
    lateinit var gradientAdapter: GradientAdapter
    var navController: NavController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated here with no parent and without attaching, so onCreateView only returns
        // binding.root.
        binding = androidx.databinding.DataBindingUtil.inflate(layoutInflater, com.brirevio.design.digital.businessadsmaker.R.layout.fragment_color_selection, null, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return binding.root
    }


    @SuppressLint("ClickableViewAccessibility")
    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Needed before the close button can be tapped, because that listener pops the back stack
        // through this controller.
        navController = view.findNavController()
        Thread.sleep(100)
        binding.labelText.text = "Gradient"

        // The adapter's click action is built with 1, while the observer below builds one with 0
        // for each model it receives.
        gradientAdapter = GradientAdapter(this, GradientClickAction(this, 1))
        binding.closeButton.setOnClickListener {
            navController!!.popBackStack()
        }

        binding.colorList.adapter = gradientAdapter

        // A new observer receives the current value as soon as the view is started, so the latest
        // gradient is applied when the list opens as well as on each later change.
        viewModel.gradientLiveData.observe(viewLifecycleOwner) { model ->
            if (model != null) {
                GradientClickAction(this, 0).invoke(model)

            }
        }

        // Receives the colour sent back under the "textColor" key with whether it changed the
        // canvas; the call yields null when no result holder exists, and then nothing is observed.
        getResultLiveData<Pair<Int, Boolean>>("textColor")?.observe(viewLifecycleOwner) { (color, changed) ->
            if (changed) viewModel.setGradientColor(color)
        }

        getResultLiveData<Boolean?>("anyChanges")?.observe(viewLifecycleOwner, object :
            Observer<Boolean?> {
            override fun onChanged(value: Boolean?) {
            }
        })
    }


}
