/*
 * Shows the bottom menu of QR tools: logo, colour, background and gradient. Each entry navigates
 * to its tool screen through the NavController. onCreateView inflates the layout, checks that all
 * thirteen listed child views exist and keeps only the four tap targets in the binding.
 * onViewCreated looks up the NavController from the created view and attaches a tap handler to
 * each target. All four handlers share one timestamp, lastTime, which rejects a tap that arrives
 * within 500 ms of the last accepted tap on any of the buttons.
 */
package com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.fragments.toolsfragments

import androidx.navigation.NavController
import views.ViewFinder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import utils.ToastUtils
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import com.brirevio.design.digital.businessadsmaker.databinding.FragmentMainToolsQrBinding

class MainToolsFragment : Fragment() {
    /**
     * Holds the time in ms of the last accepted tap, shared by every button. It starts at 0, so
     * the first tap always passes the 500 ms check.
     */
    var lastTime = 0L
    private lateinit var binding: FragmentMainToolsQrBinding
    /**
     * Assigned in onViewCreated. The fragment's view must sit inside a navigation host, or
     * findNavController throws IllegalStateException.
     */
    lateinit var requestManager: NavController

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; the fragment manager attaches the returned view.
        val rootView: View = layoutInflater.inflate(LayoutRes.fragment_main_tools_qr, null, false)
        val i = ResourceIds.bottomToolsNavigationBar
        // A missing view throws NullPointerException naming its resource. The navigation bar and
        // the icon and label views below are checked this way and then dropped.
        ViewFinder.findChildView(rootView, i) as ConstraintLayout? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                rootView.getResources().getResourceName(i)))

        val i2 = ResourceIds.btnBackgroundInQR
        val btnBackgroundInQR = ViewFinder.findChildView(rootView, i2) as ConstraintLayout? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                rootView.getResources().getResourceName(i2)))

        val i3 = ResourceIds.btnColorInQR
        val btnColorInQR = ViewFinder.findChildView(rootView, i3) as ConstraintLayout? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                rootView.getResources().getResourceName(i3)))

        val i4 = ResourceIds.btnGradientInQR
        val btnGradientInQR = ViewFinder.findChildView(rootView, i4) as ConstraintLayout? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                rootView.getResources().getResourceName(i4)))

        val i5 = ResourceIds.btnLogoInQR
        val btnLogoInQR = ViewFinder.findChildView(rootView, i5) as ConstraintLayout? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                rootView.getResources().getResourceName(i5)))

        val i6 = ResourceIds.ivQRCOLOR
        ViewFinder.findChildView(rootView, i6) as ImageView? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                rootView.getResources().getResourceName(i6)))

        val i7 = ResourceIds.ivQREYES
        ViewFinder.findChildView(rootView, i7) as ImageView? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                rootView.getResources().getResourceName(i7)))

        val i8 = ResourceIds.ivQRGRADIENT
        ViewFinder.findChildView(rootView, i8) as ImageView? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                rootView.getResources().getResourceName(i8)))

        val i9 = ResourceIds.ivQRLOGO
        ViewFinder.findChildView(rootView, i9) as ImageView? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                rootView.getResources().getResourceName(i9)))

        val i10 = ResourceIds.tvQRCOLOR
        ViewFinder.findChildView(rootView, i10) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                rootView.getResources().getResourceName(i10)))

        val i11 = ResourceIds.tvQREYES
        ViewFinder.findChildView(rootView, i11) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                rootView.getResources().getResourceName(i11)))

        val i12 = ResourceIds.tvQRGRADIENT
        ViewFinder.findChildView(rootView, i12) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                rootView.getResources().getResourceName(i12)))

        val i13 = ResourceIds.tvQRLOGO
        ViewFinder.findChildView(rootView, i13) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                rootView.getResources().getResourceName(i13)))

        // The root must be a ConstraintLayout, or this cast throws ClassCastException.
        val constraintLayout = rootView as ConstraintLayout
        // The binding starts empty and is filled field by field. onViewCreated reads these four
        // buttons, so they must be set before returning.
        binding = FragmentMainToolsQrBinding()
        binding.btnBackgroundInQR = btnBackgroundInQR
        binding.btnColorInQR = btnColorInQR
        binding.btnGradientInQR = btnGradientInQR
        binding.btnLogoInQR = btnLogoInQR

        return constraintLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Looks up the controller from the created view rather than from the fragment. This works
        // only once the view exists, which is why the lookup is not in onCreateView.
        requestManager = Navigation.findNavController(view)
        binding.apply {
            // Each button ignores taps that come within 500 ms of the previous one
            ToastUtils.setOnClick(btnLogoInQR as ConstraintLayout) {
                val currentTime = System.currentTimeMillis()
                // Example: a tap at 1000 is accepted, setting lastTime to 1000. A tap at 1300 on
                // any button gives 300 < 500 and is dropped without updating lastTime. A tap at
                // 1500 gives 500, which is not below 500, so it navigates.
                if (currentTime - lastTime < 500) return@setOnClick Unit
                lastTime = currentTime
                // Navigates by an action ID from the current destination. The shared debounce
                // keeps a fast second tap from firing another action after the destination has
                // already changed.
                requestManager.navigate(ResourceIds.action_mainToolsFragment_to_logoToolFragment)
            }

            ToastUtils.setOnClick(btnColorInQR as ConstraintLayout) {
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastTime < 500) return@setOnClick Unit
                lastTime = currentTime
                // Opens the colour tool with the same shared debounce.
                requestManager.navigate(ResourceIds.action_mainToolsFragment_to_qrColorFragment)
            }

            ToastUtils.setOnClick(btnBackgroundInQR as ConstraintLayout) {
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastTime < 500) return@setOnClick Unit
                lastTime = currentTime
                // Opens the tool reached by the eye-tools action, with the same debounce.
                requestManager.navigate(ResourceIds.action_mainToolsFragment_to_eyeToolsFragment)
            }

            ToastUtils.setOnClick(btnGradientInQR as ConstraintLayout) {
                val currentTime = System.currentTimeMillis()
                if (currentTime - lastTime < 500) return@setOnClick Unit
                lastTime = currentTime
                // Opens the gradient tool with the same debounce.
                requestManager.navigate(ResourceIds.action_mainToolsFragment_to_gradientToolFragment)
            }
        }


    }
}
