/*
 * Shows a popup for entering a custom width and height. The window width is set to seven eighths
 * of the screen, and the layout's required views are gathered into a LayoutPopupCustomBinding.
 * onViewCreated gives each edit text a SizeInputWatcher holding this dialog and an index, 0 for
 * width and 1 for height. The create button gets a ClickHandler with index 9, and ViewUtils.pulse
 * is applied to the pro icon only when the "isSubscribe" argument is true.
 */
package com.brirevio.design.digital.businessadsmaker.dialog

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.clicks.ClickHandler
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import app.ui.listeners.SizeInputWatcher
import com.brirevio.design.digital.businessadsmaker.databinding.LayoutPopupCustomBinding
import app.utils2.ViewUtils
import app.config.AppConfig
import views.ViewFinder

class SizeDialog : DialogFragment() {
    private var dialog: Dialog?=null
    lateinit var binding: LayoutPopupCustomBinding



    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ViewUtils.logPlain("Here Pre: " + AppConfig.isPremium)
        dialog = getDialog()!!

        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        val width = displayMetrics.widthPixels
        // The value named height is passed as the window width: on a 720 px screen that is 720 -
        // 90 = 630 px.
        val height = displayMetrics.widthPixels - width / 8
        dialog!!.window!!.setLayout(height, ConstraintLayout.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Color 0 is fully transparent in ARGB, so only the layout's own background shows.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(0))
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val inflate = inflater.inflate(LayoutRes.layout_popup_custom, null, false)
        // Every listed view must be in the layout; the first missing one aborts with its resource name
        fun findRequired(id: Int): View = ViewFinder.findChildViewById(inflate, id)
            ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(id))
        val btnCreate = findRequired(ResourceIds.btnCreate) as ConstraintLayout
        val editTextHeight = findRequired(ResourceIds.editTextHeight) as EditText
        val editTextWidth = findRequired(ResourceIds.editTextWidth) as EditText
        val proCreate = findRequired(ResourceIds.proCreate) as ImageView
        findRequired(ResourceIds.tvErrorText)
        val txtCreate = findRequired(ResourceIds.txtCreate) as TextView
        // The root must be a ConstraintLayout or this cast throws; tvErrorText is only checked for
        // presence and is not kept.
        binding = LayoutPopupCustomBinding(
            inflate as ConstraintLayout,
            btnCreate,
            editTextHeight,
            editTextWidth,
            proCreate,
            txtCreate,
        )

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // requireArguments throws when the dialog was shown without arguments; a missing
        // "isSubscribe" key reads as false, so the pro icon is not pulsed.
        if (requireArguments()!!.getBoolean("isSubscribe")) {
            ViewUtils.pulse(binding.proCreate)
        }

        binding.editTextWidth.addTextChangedListener(SizeInputWatcher(this, 0))
        binding.editTextHeight.addTextChangedListener(SizeInputWatcher(this,1))
        binding.btnCreate.setOnClickListener(ClickHandler(this, 9))
    }
}
