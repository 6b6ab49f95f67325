/*
 * Reads an email address from messageInput and, if it is not blank after trimming, hands it to the
 * view model shared with the host activity. onCreateView sets the binding, and onViewCreated must
 * come after it. onViewCreated wires addButton to go back, wires sendButton to hide the keyboard
 * and send, and makes the status bar transparent. It then lengthens inputContainer by the status
 * bar height, because the fullscreen layout flag draws content under the bar.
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
import com.brirevio.design.digital.businessadsmaker.databinding.FragmentAddEmailBinding as InputBarBinding
import app.resources2.DimenRes
import utils.ToastUtils
import app.qr.QrViewModel as FragmentViewModel

class AddEmailFragment : Fragment() {

    private lateinit var binding: InputBarBinding
    var timestamp = 0L

    /**
     * Activity-scoped, so the host activity and other fragments that use activityViewModels get
     * the same instance.
     */
    private val viewModel: FragmentViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Uses the fragment's own layoutInflater with no parent; the container argument is not
        // used.
        binding = InputBarBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Apply text changed listeners
        ToastUtils.inputKind(binding.messageInput)


        binding.addButton.setOnClickListener { requireActivity().onBackPressedDispatcher.onBackPressed() }


        val sendButton = binding.sendButton
        sendButton.setOnClickListener {
            val inputManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Hides the keyboard first.
            inputManager.hideSoftInputFromWindow(sendButton.windowToken, 0)
            // A non-blank address is passed on to the generate screen.
            val email = binding.messageInput.text.toString().trim()
            // The address is not checked for format. " a@b " is sent as "a@b", and an entry of
            // only spaces sends nothing and shows no error.
            if (email.isNotEmpty()) viewModel.updateResult(1, email)
        }

        // Exceptions from these window calls are ignored, so layout sizing below still runs.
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
            // Only the translucent-status bit is cleared, so statusBarColor can apply while the
            // other window flags stay as they were.
            winParams.flags = winParams.flags and android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS.inv()
            window.attributes = winParams
            requireActivity().window.statusBarColor = Color.TRANSPARENT
        } catch (_: Exception) { }

        val layoutParams = binding.inputContainer.layoutParams

        if (layoutParams != null) {
            val heightInPixels = resources.getDimension(DimenRes.square44)
            val statusBarHeight = resources.getIdentifier("status_bar_height", "dimen", "android")
            val statusBarHeightSize = if (statusBarHeight > 0) resources.getDimensionPixelSize(statusBarHeight) else 0
            // toInt truncates the float dimension plus the integer bar height. For example, 132.5
            // + 72 gives 204.
            layoutParams.height = (heightInPixels + statusBarHeightSize).toInt()
        }
        binding.inputContainer.requestLayout()
    }
}
