/*
 * Collects a line of free text and returns it to the previous screen. The Done button ignores
 * blank input; otherwise it stores the trimmed text in this fragment's saved state under
 * "ADD_TEXT_STRING", pops the fragment and passes the same text to the activity-scoped view model
 * with code 1. Setup in onViewCreated also makes the status bar transparent and grows the header
 * by the status bar height so the header content is not drawn under it.
 */
package com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.fragments.homefragments

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.brirevio.design.digital.businessadsmaker.databinding.FragmentAddTextBinding
import app.icons.presets.SavedStateViewModel
import app.resources2.DimenRes
import app.qr.QrViewModel as ToolsViewModel

class AddTextFragment : Fragment() {

    /**
     * Activity-scoped, so the result handed over on Done reaches the screen this fragment returns
     * to.
     */
    private val toolsViewModel: ToolsViewModel by activityViewModels()
    private val stateViewModel: SavedStateViewModel by viewModels()
    lateinit var binding: FragmentAddTextBinding
    var timestamp: Long = 0L

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflated without the container; the fragment manager attaches the returned root itself.
        binding = FragmentAddTextBinding.inflate(layoutInflater)

        return binding.root
    }

    @SuppressLint("SetTextI18n", "NewApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnActionBack.setOnClickListener {
            // A click can arrive after the fragment is removed, when parentFragmentManager would
            // throw.
            if (!isAdded || isDetached) {
                return@setOnClickListener
            }

            parentFragmentManager.popBackStack()
        }


        binding.btnActionDone.setOnClickListener {
            if (!isAdded || isDetached) {
                return@setOnClickListener
            }
            // isBlank is also true for empty text, so "" and "   " both keep the screen open.
            if (binding.editTextText.text.toString().isBlank()) {
                return@setOnClickListener
            }
            if (binding.editTextText.text.toString().isEmpty()) {
                return@setOnClickListener
            }
            // Stored trimmed, e.g. "  Hello " is saved as "Hello".
            stateViewModel.state["ADD_TEXT_STRING"] = binding.editTextText.text.toString().trim()
            parentFragmentManager.popBackStack()
            // The text is passed on to the generate screen.
            toolsViewModel.updateResult(1, binding.editTextText.text.toString().trim())
        }

        stateViewModel.state.getLiveData<String>("ADD_TEXT_STRING").observe(viewLifecycleOwner) {
        }

        try {
            // Any exception here skips the remaining window changes in this block and leaves the
            // screen usable.
            requireActivity().window.decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                            View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                    )
            requireActivity().window.let { window ->
                window.attributes = window.attributes.apply {
                    // Clears only the translucent-status bit; the transparent colour set next has
                    // no effect while that bit is set.
                    flags = flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS.inv()
                }
            }
            requireActivity().window.statusBarColor = Color.TRANSPARENT
        } catch (_: Exception) {
        }


        // Header height is a fixed dimension plus the status bar height; e.g. 88.5 px + 63 px =
        // 151.5, truncated to 151 px.
        var statusBarHeight = 0
        val constraintMainbar = binding.headerConstraint
        val layoutParams = constraintMainbar.layoutParams
        if (layoutParams != null) {
            val dimension = resources.getDimension(DimenRes.square44)
            // getIdentifier returns 0 when not found, leaving the added height at 0.
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                statusBarHeight = resources.getDimensionPixelSize(resourceId)
            }
            layoutParams.height = (dimension + statusBarHeight).toInt()
        }
        binding.headerConstraint.requestLayout()


    }
}
