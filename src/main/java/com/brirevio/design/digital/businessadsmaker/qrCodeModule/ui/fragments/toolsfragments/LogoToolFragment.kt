/*
 * Shows logo choices for a QR code in a RecyclerView and wires a close button that ends the host
 * activity. onCreateView inflates a layout whose root must be a ConstraintLayout, verifies each
 * child view it expects and builds the binding from four of them. onViewCreated creates the
 * adapter, subscribes to the intOptions LiveData for the fragment's view lifetime and then
 * attaches the adapter. Unlike the gradient and colour screens, it sets no preselected position.
 */
package com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.fragments.toolsfragments

import androidx.lifecycle.ViewModelLazy
import views.ViewFinder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.brirevio.design.digital.businessadsmaker.databinding.FragmentLogoToolBinding
import app.icons.presets.IconPickerViewModel
import app.icons.presets.OptionsViewModel
import app.adapter.MultiTypeAdapter
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import app.editor.callbacks.FunctionAdapter
import toolcallbacks.LogoStoreSupplier
import toolcallbacks.LogoToolsCallback

class LogoToolFragment : Fragment() {
    private lateinit var binding: FragmentLogoToolBinding
    lateinit var logoAdapter: MultiTypeAdapter

    /**
     * The producers go to ViewModelLazy as store, factory and extras, in the order of the
     * suppliers built with 0, 2 and 1. The model is created on first access in onViewCreated.
     */
    private val toolsViewModel: OptionsViewModel by ViewModelLazy(
        OptionsViewModel::class,
        LogoStoreSupplier(this, 0),
        LogoStoreSupplier(this, 2),
        LogoStoreSupplier(this, 1)
    )
    val qrSettingsViewModel: IconPickerViewModel by ViewModelLazy(
        IconPickerViewModel::class,
        LogoStoreSupplier(this, 3),
        LogoStoreSupplier(this, 5),
        LogoStoreSupplier(this, 4)
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val rootView: View = layoutInflater.inflate(LayoutRes.fragment_logo_tool, null, false)
        val i = ResourceIds.closeButton
        // A missing view stops inflation with a NullPointerException naming its resource, and a
        // view of the wrong type throws ClassCastException. The greyline view is kept without a
        // cast.
        val closeButton = ViewFinder.findChildView(rootView, i) as ImageButton? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                rootView.getResources().getResourceName(i)))

        val i2 = ResourceIds.greyline
        val greyline = ViewFinder.findChildView(rootView, i2) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                rootView.getResources().getResourceName(i2)))

        val i3 = ResourceIds.headerText
        ViewFinder.findChildView(rootView, i3) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                rootView.getResources().getResourceName(i3)))

        // The header text, header layout and section layout are only checked for presence. They
        // are not stored in the binding.
        val i4 = ResourceIds.logoHeaderConstarint
        ViewFinder.findChildView(rootView, i4) as ConstraintLayout? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                rootView.getResources().getResourceName(i4)))

        val i5 = ResourceIds.logoSection
        ViewFinder.findChildView(rootView, i5) as ConstraintLayout? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                rootView.getResources().getResourceName(i5)))

        val i6 = ResourceIds.logoSelectionRecyclerView
        val logoSelectionRecyclerView = ViewFinder.findChildView(rootView, i6) as RecyclerView? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                rootView.getResources().getResourceName(i6)))

        // The layout root is cast to ConstraintLayout, which throws ClassCastException if the XML
        // root is any other type.
        val constraintLayout = rootView as ConstraintLayout
        binding = FragmentLogoToolBinding(
            constraintLayout,
            closeButton,
            greyline,
            logoSelectionRecyclerView)

        return constraintLayout
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Thread.sleep(100)
        // The public lateinit property is assigned here, so reading logoAdapter before
        // onViewCreated throws UninitializedPropertyAccessException.
        logoAdapter = MultiTypeAdapter(LogoToolsCallback(this, 1))
        binding.apply {


            (closeButton as ImageButton).setOnClickListener {
                // Ends the host activity instead of returning to the tools menu.
                requireActivity().finish()
            }
        }
        // Observing with viewLifecycleOwner drops the subscription when the view is destroyed, so
        // a recreated view registers its own observer.
        toolsViewModel.intOptions.observe(viewLifecycleOwner, FunctionAdapter(LogoToolsCallback(this, 0), 10))

        (binding.logoSelectionRecyclerView as RecyclerView).adapter = logoAdapter
    }
}
