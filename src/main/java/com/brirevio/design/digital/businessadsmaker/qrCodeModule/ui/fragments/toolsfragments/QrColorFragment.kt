/*
 * Lists solid colour choices for a QR code in a RecyclerView, with a close button that ends the
 * host activity. onCreateView inflates a layout whose root must be a FrameLayout, verifies the
 * child views it expects and builds the binding from four of them. onViewCreated creates the
 * adapter, observes the colors LiveData for the view's lifetime and then seeds the static
 * MultiTypeAdapter.selectedColorIndex from IconPickerViewModel.secondaryData. It attaches the
 * adapter to the list last.
 */
package com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.fragments.toolsfragments

import androidx.lifecycle.ViewModelLazy
import com.brirevio.design.digital.businessadsmaker.databinding.FragmentQrColorBinding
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
import app.editor.callbacks.FunctionAdapter
import toolcallbacks.QrColorCallback
import toolcallbacks.QrColorLambda

class QrColorFragment : Fragment() {
    private lateinit var binding: FragmentQrColorBinding
    lateinit var colorAdapter: MultiTypeAdapter

    /**
     * ViewModelLazy receives the store, factory and extras producers in the order of the lambdas
     * built with 0, 2 and 1. The model is created lazily when onViewCreated first reads colors.
     */
    private val toolsViewModel: OptionsViewModel by ViewModelLazy(
        OptionsViewModel::class,
        QrColorLambda(this, 0),
        QrColorLambda(this, 2),
        QrColorLambda(this, 1)
    )
    /**
     * Only the current value of secondaryData is read, once, so later changes to it do not move
     * the selection here.
     */
    val qrSettingsViewModel: IconPickerViewModel by ViewModelLazy(
        IconPickerViewModel::class,
        QrColorLambda(this, 3),
        QrColorLambda(this, 5),
        QrColorLambda(this, 4)
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val rootView: View = layoutInflater.inflate(LayoutRes.fragment_qr_color, null, false)

        val i = ResourceIds.closeButton
        // Each lookup throws NullPointerException naming the resource when the view is missing.
        // The colour section, header text and header layout are only checked for presence and are
        // not stored.
        val closeButton = ViewFinder.findChildView(rootView, i) as ImageButton? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                rootView.getResources().getResourceName(i)))

        val i2 = ResourceIds.colorSection
        ViewFinder.findChildView(rootView, i2) as ConstraintLayout? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                rootView.getResources().getResourceName(i2)))

        val i3 = ResourceIds.greyline
        val greyline = ViewFinder.findChildView(rootView, i3) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                rootView.getResources().getResourceName(i3)))

        val i4 = ResourceIds.headerText
        ViewFinder.findChildView(rootView, i4) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                rootView.getResources().getResourceName(i4)))

        val i5 = ResourceIds.qrColorHeaderConstarint
        ViewFinder.findChildView(rootView, i5) as ConstraintLayout? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                rootView.getResources().getResourceName(i5)))

        val i6 = ResourceIds.qrColorRecyclerView
        val qrColorRecyclerView = ViewFinder.findChildView(rootView, i6) as RecyclerView? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                rootView.getResources().getResourceName(i6)))

        // Casting the root to FrameLayout throws ClassCastException if the layout's root is
        // another type.
        val frameLayout = rootView as FrameLayout
        binding = FragmentQrColorBinding(
            frameLayout,
            closeButton,
            greyline,
            qrColorRecyclerView)


        return frameLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Thread.sleep(100)

        // colorAdapter is public lateinit and exists only from this point on.
        colorAdapter = MultiTypeAdapter(QrColorCallback(this, 0))
        binding.apply {
            (closeButton as ImageButton).setOnClickListener {
                // Finishes the whole activity rather than popping this fragment.
                requireActivity().finish()
            }
        }
        // Tied to viewLifecycleOwner, so updates stop with the view, and a recreated view adds a
        // new observer.
        toolsViewModel.colors.observe(viewLifecycleOwner, FunctionAdapter(QrColorCallback(this, 1), 11))

        // The condition is the reverse of the gradient screen's. Example: hasColorOption false
        // with colorScheme.index 2 sets 2, and any other hasColorOption value sets -1. When
        // secondaryData is empty, the static index keeps whatever value it last had.
        qrSettingsViewModel.secondaryData.value?.let { qrSetting ->
            MultiTypeAdapter.selectedColorIndex = if (qrSetting.hasColorOption == false) qrSetting.colorScheme.index else -1
        }


        (binding.qrColorRecyclerView as RecyclerView).adapter = colorAdapter


    }
}
