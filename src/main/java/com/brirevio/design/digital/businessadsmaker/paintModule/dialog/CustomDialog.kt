/*
 * Shows a styled confirm dialog whose title, message, image and button labels come from
 * constructor values, and hands each user choice to an optional DialogListener. Setup runs across
 * the DialogFragment lifecycle: onCreate sets the style, onCreateDialog clears the window
 * background, onCreateView inflates the layout, onViewCreated fills it and wires clicks, and
 * onActivityCreated sizes the window once it exists. Cancel and dismiss events from the system
 * both reach the listener as onDismiss.
 */
package com.brirevio.design.digital.businessadsmaker.paintModule.dialog

import com.brirevio.design.digital.businessadsmaker.R

import dialog.DialogListener

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment

/**
 * Arguments go to the constructor, not a Bundle, so a dialog rebuilt by the system after
 * recreation cannot get them back; it is rebuilt through the defaults and closes at once.
 */
class CustomDialog(private val title: String? = null,private val message: String? = null,
                   private val positiveText: String? = null, private val negativeText: String? = null,
                   private val imageResId: Int = 0, private val listener: DialogListener? = null) : DialogFragment() {
private var dialog: Dialog? = null
override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog = getDialog()
        val displaymetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displaymetrics)
        val width = displaymetrics.widthPixels
        // The window is seven eighths of the screen width, using integer division, so a 1080 px
        // display gives 1080 - 135 = 945 px.
        val maxWidth: Int = width - (width / 8)
        dialog!!.window!!.setLayout(maxWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onDismiss()
    }
override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(androidx.fragment.app.DialogFragment.STYLE_NO_TITLE, R.style.materialButton)
        if (savedInstanceState != null) dismiss()
    }
override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A transparent window background leaves only the inflated layout's own background visible
        // instead of the default dialog frame.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }
override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_custom_layout, container, false)
    }
override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismiss()
    }
override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val tvTitle = view.findViewById<TextView>(R.id.txtTitle)
        val tvMessage = view.findViewById<TextView>(R.id.txtMessage)
        val imageView = view.findViewById<ImageView>(R.id.iv_dialog_logo)
        val btnPositive = view.findViewById<TextView>(R.id.btnPositive)
        val btnNegative = view.findViewById<TextView>(R.id.btnNagative)
        val iv_close = view.findViewById<ImageView>(R.id.iv_close)
        // Null strings from the constructor defaults show as empty text.
        tvMessage.setText(message)
        tvTitle.setText(title)
        imageView.setImageResource(imageResId)
        btnPositive.setText(positiveText)
        btnNegative.setText(negativeText)
        // None of the three clicks dismisses the dialog here; closing is left to the listener,
        // which receives this fragment for onCancel and onConfirm but nothing for the close icon.
        btnNegative.setOnClickListener { listener?.onCancel(this) }
        btnPositive.setOnClickListener { listener?.onConfirm(this) }
        iv_close.setOnClickListener { listener?.onDismiss() }
    }
}
