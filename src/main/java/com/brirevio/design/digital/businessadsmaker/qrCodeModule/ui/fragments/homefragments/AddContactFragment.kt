/*
 * Collects a name and phone number and, once ToastUtils accepts both, sends them as a MECARD
 * string to the view model shared with the host activity. onCreateView sets the binding that every
 * later step reads, so onViewCreated and validateInputs must run after it. onViewCreated wires the
 * back and done buttons and turns the status bar transparent with dark icons over a layout drawn
 * beneath it. It then grows the header by the status bar height so the bar does not cover the
 * header's content.
 */
package com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.fragments.homefragments

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.brirevio.design.digital.businessadsmaker.databinding.FragmentAddContactBinding as AddContactBinding
import app.resources2.DimenRes
import app.resources2.DrawableIds
import utils.ToastUtils
import app.qr.QrViewModel as FragmentViewModel

class AddContactFragment : Fragment() {

    /**
     * Set in onCreateView; because it is lateinit, reading it any earlier throws.
     */
    private lateinit var binding: AddContactBinding
    var timestamp = 0L

    /**
     * Scoped to the activity, so the activity and any fragment using activityViewModels share this
     * one instance.
     */
    private val viewModel: FragmentViewModel by activityViewModels()

    /**
     * Each field is checked on its own, so both errors can show at once. A field that passes is
     * left as it is, including any error background from an earlier attempt.
     */
    fun validateInputs() {
        // Validate Name
        if (!ToastUtils.isValid(binding.nameInput)) {
            binding.nameInput.background = binding.nameInput.resources.getDrawable(DrawableIds.edit_text_error_background)
            binding.nameInput.error = "Name required"
        }
        // Validate Phone
        if (!ToastUtils.isValid(binding.phoneInput)) {
            binding.phoneInput.background = binding.phoneInput.resources.getDrawable(DrawableIds.edit_text_error_background)
            binding.phoneInput.error = "Phone No. required"
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AddContactBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Apply text changed listeners
        ToastUtils.inputKind(binding.nameInput)
        ToastUtils.inputKind(binding.phoneInput)


        binding.backButton.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }

        val doneButton = binding.doneButton
        doneButton.setOnClickListener {
            val inputManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputManager.hideSoftInputFromWindow(doneButton.windowToken, 0)
            // Runs before the send check so that missing fields are marked even when nothing is
            // sent.
            validateInputs()
            // With both fields filled the contact goes on to the generate screen as a MECARD.
            if (ToastUtils.isValid(binding.nameInput) && ToastUtils.isValid(binding.phoneInput)) {
                val name = binding.nameInput.text.toString().trim()
                val phone = binding.phoneInput.text.toString().trim()
                // For name "Ann Lee" and phone " 555 0100 ", trimming gives "MECARD:N:Ann
                // Lee;TEL:555 0100;;".
                viewModel.updateResult(1, "MECARD:N:$name;TEL:$phone;;")
            }
        }
        // Any exception from these window calls is swallowed, and the window keeps whatever
        // changes were already applied.
        try {
            requireActivity().window.decorView.systemUiVisibility = (
                    android.view.View.SYSTEM_UI_FLAG_VISIBLE
                            or android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            or android.view.View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                    )
            val window = requireActivity().window
            val winParams = window.attributes
            // The AND with the inverted mask clears only the translucent-status bit and keeps the
            // other flags. While that bit is set, the status bar color below would not take
            // effect.
            winParams.flags = winParams.flags and android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS.inv()
            window.attributes = winParams
            requireActivity().window.statusBarColor = Color.TRANSPARENT
        } catch (_: Exception) { }

        val layoutParams = binding.headerLayout.layoutParams

        if (layoutParams != null) {
            // Header height is this dimension plus the status bar height. For example, 132.0 px
            // plus 72 px gives 204 px.
            val heightInPixels = resources.getDimension(DimenRes.square44)
            val statusBarHeight = resources.getIdentifier("status_bar_height", "dimen", "android")
            // getIdentifier returns 0 when the resource is missing, and then no status bar height
            // is added.
            val statusBarHeightSize = if (statusBarHeight > 0) resources.getDimensionPixelSize(statusBarHeight) else 0
            layoutParams.height = (heightInPixels + statusBarHeightSize).toInt()
        }
        binding.headerLayout.requestLayout()
    }
}
