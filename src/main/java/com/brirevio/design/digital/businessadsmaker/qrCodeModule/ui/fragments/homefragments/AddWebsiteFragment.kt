/*
 * Collects a website address and returns it to the previous screen. Four shortcut labels each get
 * their own LinkClickListener, built with the whole binding, the label and a distinct index from 0
 * to 3. Done pops the fragment and sends the trimmed address to the activity-scoped view model
 * with code 1; unlike the text screen, nothing is written to saved state. Setup also makes the
 * status bar transparent and extends the header below it.
 */
package com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.fragments.homefragments

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.brirevio.design.digital.businessadsmaker.databinding.FragmentAddWebsiteBinding
import app.resources2.DimenRes
import app.qr.QrViewModel as ToolsViewModel
import viewmodel.LinkClickListener

class AddWebsiteFragment : Fragment() {
    /**
     * Activity-scoped, so the address sent on Done outlives this fragment after it is popped.
     */
    private val toolsViewModel : ToolsViewModel by activityViewModels()
    lateinit var binding: FragmentAddWebsiteBinding
    var timestamp : Long = 0
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The root is returned unattached; the fragment manager adds it to the container.
        binding = FragmentAddWebsiteBinding.inflate(layoutInflater)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // Indices run 0, 1, 2, 3 in the order http, https, www, com; each listener gets the index
        // of its own label.
        binding.textViewHttp.setOnClickListener(LinkClickListener(binding,
            binding.textViewHttp as TextView, 0
        ))
        binding.textViewHttps.setOnClickListener(LinkClickListener(binding,
            binding.textViewHttps as TextView, 1
        ))
        binding.textViewWww.setOnClickListener(LinkClickListener(binding,
            binding.textViewWww as TextView, 2
        ))
        binding.textViewCom.setOnClickListener(LinkClickListener(binding,
            binding.textViewCom as TextView, 3
        ))



        binding.btnActionBack.setOnClickListener {
            // Guards against a click after removal, when parentFragmentManager would throw.
            if (!isAdded || isDetached) {
                return@setOnClickListener
            }
            parentFragmentManager.popBackStack()
        }


        binding.btnActionDone.setOnClickListener {
            if (!isAdded || isDetached) {
                return@setOnClickListener
            }

            // Blank input (including whitespace only) keeps the screen open; a non-blank entry
            // goes on to the generate screen.
            if (binding.editTextText.text.toString().isBlank()) {
                return@setOnClickListener
            }
            if (binding.editTextText.text.toString().isEmpty()) {
                return@setOnClickListener
            }

            // The fragment is popped first; the listener still runs to the end, so the update
            // below is always sent.
            parentFragmentManager.popBackStack()
            // The address is passed on to the generate screen.
            toolsViewModel.updateResult(1, binding.editTextText.text.toString().trim())
        }


        try {
            // Best-effort: an exception skips the rest of this block and the screen keeps its
            // current window settings.
            requireActivity().window.decorView.systemUiVisibility = (
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                            View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                    )
            requireActivity().window.let { window ->
                window.attributes = window.attributes.apply {
                    // Removes only the translucent-status bit so the transparent status bar colour
                    // below takes effect.
                    flags = flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS.inv()
                }
            }
            requireActivity().window.statusBarColor = Color.TRANSPARENT
        } catch (_: Exception) {
        }

        // Header height = fixed dimension + status bar height, e.g. 88.5 px + 63 px = 151.5,
        // truncated to 151 px.
        var statusBarHeight = 0
        val constraintMainbar = binding.headerConstraint
        val layoutParams = constraintMainbar.layoutParams
        if (layoutParams != null) {
            val dimension = resources.getDimension(DimenRes.square44)
            // A result of 0 means the id was not found; the header then gets only the fixed
            // dimension.
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                statusBarHeight = resources.getDimensionPixelSize(resourceId)
            }
            layoutParams.height = (dimension + statusBarHeight).toInt()
        }
        // Requests a new layout pass so the changed height is applied.
        binding.headerConstraint.requestLayout()



    }

}
