/*
 * Shows the gradient choices for a QR code in a RecyclerView and lets its close button end the
 * host activity. onCreateView inflates the layout, checks that each expected child view is present
 * and builds the binding from the views it keeps. onViewCreated then creates the adapter, observes
 * the gradients LiveData and attaches the adapter to the list. Just before that, it seeds the
 * static MultiTypeAdapter.selectedPosition from the current IconPickerViewModel.secondaryData.
 */
package com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.fragments.toolsfragments

import androidx.lifecycle.ViewModelLazy
import views.ViewFinder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.icons.presets.IconPickerViewModel
import app.icons.presets.OptionsViewModel
import app.adapter.MultiTypeAdapter
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import toolcallbacks.GradientStoreSupplier
import toolcallbacks.GradientToolsCallback
import com.brirevio.design.digital.businessadsmaker.databinding.FragmentGradientToolBinding
import app.editor.callbacks.FunctionAdapter

class GradientToolFragment : Fragment() {
    private lateinit var binding: FragmentGradientToolBinding
    lateinit var gradientAdapter: MultiTypeAdapter

    /**
     * ViewModelLazy takes the store, factory and extras producers in that order, so the suppliers
     * built with 0, 2 and 1 fill those roles. The model is created on first access, in
     * onViewCreated.
     */
    private val toolsViewModel: OptionsViewModel by ViewModelLazy(
        OptionsViewModel::class,
        GradientStoreSupplier(this, 0),
        GradientStoreSupplier(this, 2),
        GradientStoreSupplier(this, 1)
    )
    /**
     * Only the current value of secondaryData is read, once, so later changes to it do not move
     * the selection on this screen.
     */
    val qrSettingsViewModel: IconPickerViewModel by ViewModelLazy(
        IconPickerViewModel::class,
        GradientStoreSupplier(this, 3),
        GradientStoreSupplier(this, 5),
        GradientStoreSupplier(this, 4)
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent and with attachToRoot false; the fragment manager attaches the
        // returned view itself.
        val rootView: View = layoutInflater.inflate(LayoutRes.fragment_gradient_tool, null, false)
        val i = ResourceIds.closeButton
        // Each lookup throws NullPointerException naming the resource when the view is absent. The
        // header, section and header-text views are only checked and are not kept in the binding.
        val closeButton = ViewFinder.findChildView(rootView, i) as ImageButton? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                rootView.getResources().getResourceName(i)))

        val i2 = ResourceIds.gradientColorRecyclerView
        val gradientRecyclerView = ViewFinder.findChildView(rootView, i2) as RecyclerView? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                rootView.getResources().getResourceName(i2)))

        val i3 = ResourceIds.gradientHeaderConstarint
        ViewFinder.findChildView(rootView, i3) as ConstraintLayout? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                rootView.getResources().getResourceName(i3)))

        val i4 = ResourceIds.gradientSection
        ViewFinder.findChildView(rootView, i4) as ConstraintLayout? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                rootView.getResources().getResourceName(i4)))

        val i5 = ResourceIds.greyline
        val greyline = ViewFinder.findChildView(rootView, i5) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                rootView.getResources().getResourceName(i5)))

        val i6 = ResourceIds.headerText
        ViewFinder.findChildView(rootView, i6) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                rootView.getResources().getResourceName(i6)))

        // The layout root must be a FrameLayout, or this cast throws ClassCastException.
        val frameLayout = rootView as FrameLayout
        binding = FragmentGradientToolBinding(
            frameLayout,
            closeButton,
            gradientRecyclerView,
            greyline)

        return frameLayout
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Thread.sleep(100)

        gradientAdapter = MultiTypeAdapter(GradientToolsCallback(this, 1))
        binding.apply {
            (closeButton as ImageButton).setOnClickListener {
                // Finishes the whole host activity rather than popping back to the tools menu.
                requireActivity().finish()
            }
        }

        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed and a new
        // observer is added each time the view is recreated.
        toolsViewModel.gradients.observe(viewLifecycleOwner, FunctionAdapter(GradientToolsCallback(this, 0), 9))

        // Skipped when secondaryData holds no value, which leaves the static selection as an
        // earlier screen set it. Example: hasColorOption true with colorOption index 3 gives 3, a
        // null colorOption gives 0, and hasColorOption false gives -1.
        qrSettingsViewModel.secondaryData.value?.let { qrSetting ->
            MultiTypeAdapter.selectedPosition = if (qrSetting.hasColorOption) qrSetting.colorOption?.index ?: 0 else -1
        }
        (binding.gradientColorRecyclerView as RecyclerView).adapter = gradientAdapter


    }
}
