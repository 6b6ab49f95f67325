/*
 * Builds the text edit dialog's view tree in code and runs its show and hide animations. When the
 * fragment attaches, the host becomes the listener if it is a StringConsumer. The dialog window is
 * transparent, asks for the keyboard and hands its show event to DialogShowListener. Closing goes
 * through hideWithAnimation, which reverses the header transition and fades the content. After 200
 * ms it runs TaskRunnable mode 5, and callSuperDismiss then closes the dialog only if the fragment
 * is still added.
 */
package com.brirevio.design.digital.businessadsmaker.fragments

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.fragment.app.DialogFragment
import app.creation.EditDialogClickHandler
import app.creation.StringConsumer
import app.callbacks3.DialogShowListener
import app.ui2.TaskRunnable

/**
 * Views of the text edit dialog: the header (a MotionLayout that slides in when the dialog
 * shows), the content that fades in, the text field and the close and done buttons.
 */
class EditDialogBinding(
    val root: View,
    val hed: View,
    val contentLayout: View,
    val editText: EditText,
    val btnClose: TextView,
    val btnDone: TextView,
)

/**
 * Full-screen dialog that edits a text sticker's text. The text to edit comes in the argument
 * "text"; Done hands the new, non-blank text to the host (a StringConsumer, the editor screen)
 * and Close leaves it unchanged. Both close the dialog with a fade-out.
 */
class EditDialog : DialogFragment() {
    /**
     * Set in onCreateView; hideWithAnimation checks isInitialized because it can be called before
     * the view exists.
     */
    lateinit var binding: EditDialogBinding

    /** Receives the edited text; the host activity when it is a StringConsumer. */
    var listener: Any? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A listener set before attach is kept; the context is used only when it is a
        // StringConsumer.
        if (listener == null && context is StringConsumer) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With this platform theme the dialog fills the whole screen without a title bar.
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The transparent window lets the root's translucent backdrop show the screen beneath.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Opens the keyboard when the window gets focus.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog.setOnShowListener(DialogShowListener(this, 1))
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val density = resources.displayMetrics.density
        // 16 dp in pixels, e.g. 44 px at density 2.75.
        val padding = (16 * density).toInt()

        val root = FrameLayout(context)
        // Black at 0x99 alpha, about 60 % opaque.
        root.setBackgroundColor(Color.parseColor("#99000000"))

        val header = MotionLayout(context)
        // A 56 dp high bar pinned to the top.
        header.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (56 * density).toInt(), Gravity.TOP)

        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        content.setPadding(padding, padding, padding, padding)
        content.setBackgroundColor(Color.WHITE)
        // The content fades in once the dialog shows (DialogShowListener).
        content.alpha = 0f
        // Full width, centred in the screen.
        content.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER)

        val editText = EditText(context)
        // The multi-line flag allows line breaks in the text.
        editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
        editText.setText(arguments?.getString("text") ?: "")
        // The cursor starts after the last character.
        editText.setSelection(editText.text.length)
        content.addView(editText, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        val buttons = LinearLayout(context)
        buttons.orientation = LinearLayout.HORIZONTAL
        buttons.gravity = Gravity.END
        // The platform's cancel and OK strings follow the device language.
        val close = TextView(context).apply { text = getString(android.R.string.cancel); setPadding(padding, padding, padding, padding) }
        val done = TextView(context).apply { text = getString(android.R.string.ok); setPadding(padding, padding, padding, padding) }
        buttons.addView(close)
        buttons.addView(done)
        content.addView(buttons)

        root.addView(header)
        root.addView(content)
        binding = EditDialogBinding(root, header, content, editText, close, done)

        val onClose = EditDialogClickHandler(this, 0)
        val onDone = EditDialogClickHandler(this, 1)
        close.setOnClickListener { onClose(it) }
        done.setOnClickListener { onDone(it) }
        return root
    }

    /** Fades the content out and closes the dialog once the fade has run. */
    fun hideWithAnimation() {
        // Before onCreateView there is nothing to animate, so the dialog closes at once.
        if (!::binding.isInitialized) {
            dismissAllowingStateLoss()
            return
        }
        (binding.hed as MotionLayout).transitionToStart()
        // A 200 ms fade, matched by the delay below, so the close runs as the fade ends.
        binding.contentLayout.animate().alpha(0f).setDuration(200L).start()
        // The delayed task still runs if the dialog is closed in the meantime.
        Handler(Looper.getMainLooper()).postDelayed(TaskRunnable(this, 5), 200L)
    }

    companion object {
        /** Closes the dialog (DialogFragment's own dismiss) after hideWithAnimation. */
        @JvmStatic
        fun callSuperDismiss(dialog: EditDialog) {
            // Skips a fragment that has already been removed, for example by the delayed task
            // arriving late.
            if (dialog.isAdded) {
                dialog.dismissAllowingStateLoss()
            }
        }
    }
}
