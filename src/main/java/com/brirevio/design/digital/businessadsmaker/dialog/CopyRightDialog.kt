/*
 * Shows a modal dialog built from the copy layout, sized to about seven-eighths of the screen
 * width over a transparent window background. The fragment lifecycle drives it in order. onCreate
 * picks the style and onCreateDialog clears the window background. onCreateView inflates the
 * layout, checks that each expected view exists and fills the binding. onViewCreated then wires
 * the three click targets through that binding, and onActivityCreated sizes the window. The
 * binding is the only state handed between these steps, so onCreateView must succeed before
 * onViewCreated reads it.
 */
package com.brirevio.design.digital.businessadsmaker.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment

import com.facebook.ads.NativeAdLayout

import com.brirevio.design.digital.businessadsmaker.databinding.DialogCopyLayoutBinding

import app.ui.listeners.CopyRightDialogClickListener
import app.ui.listeners.CopyRightListener

import app.resources2.LayoutRes
import app.resources2.ResourceIds
import app.resources2.ResourceStyles

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor,
 * which the fragment framework needs to recreate the dialog; a recreated instance has a null
 * listener.
 */
class CopyRightDialog(val listener: CopyRightListener? = null) : DialogFragment() {
    /**
     * Assigned only at the end of onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogCopyLayoutBinding

    private var dialog: Dialog? = null
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        this.dialog = getDialog()
        val displayMetrics = DisplayMetrics()
        // Reads the full display width in pixels through the activity's window manager;
        // requireActivity throws if the fragment is not attached.
        this.requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        val i10: Int = displayMetrics.widthPixels
        // The width is the screen width minus an eighth of it, using integer division, so 1080 px
        // gives 1080 - 135 = 945 px. The -2 is WRAP_CONTENT, so the height follows the content.
        // Either !! throws if the fragment has no dialog.
        dialog!!.window!!.setLayout(i10 - (i10 / 8), -2)
    }

    override fun onCancel(dialogInterface: DialogInterface) {
        super.onCancel(dialogInterface)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style 1 is DialogFragment.STYLE_NO_TITLE, so no title bar sits above the inflated
        // layout.
        this.setStyle(1, ResourceStyles.materialButton)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A transparent window background leaves only the inflated layout's own drawing visible
        // instead of the default dialog frame.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        // Inflated without a parent, so layout attributes on the layout's root are not applied;
        // the window size set in onActivityCreated decides the width.
        val inflate = layoutInflater.inflate(LayoutRes.dialog_copy_layout, null, false)
        // id of the view being looked up; named in the error if it is missing
        var viewId: Int = ResourceIds.btnNagative
        // Each lookup runs only if the previous view was found, and viewId is updated just before
        // it. On the first missing view, control falls through to the throw with viewId still
        // naming that view.
        val appCompatTextView = inflate.findViewById<TextView>(viewId)
        if (appCompatTextView != null) {
            viewId = ResourceIds.btnPositive
            val appCompatTextView2 = inflate.findViewById<TextView>(viewId)
            if (appCompatTextView2 != null) {
                viewId = ResourceIds.constraintLayout10
                val constraintLayout = inflate.findViewById<ConstraintLayout>(viewId)
                if (constraintLayout != null) {
                    viewId = ResourceIds.constraintLayout23
                    val constraintLayout2 = inflate.findViewById<ConstraintLayout>(viewId)
                    if (constraintLayout2 != null) {
                        viewId = ResourceIds.constraintLayout4
                        val constraintLayout3 = inflate.findViewById<ConstraintLayout>(viewId)
                        if (constraintLayout3 != null) {
                            viewId = ResourceIds.constraintLayout8
                            val constraintLayout4 = inflate.findViewById<ConstraintLayout>(viewId)
                            if (constraintLayout4 != null) {
                                viewId = ResourceIds.fl_adplaceholder
                                val frameLayout = inflate.findViewById<FrameLayout>(viewId)
                                if (frameLayout != null) {
                                    viewId = ResourceIds.iv_close
                                    val appCompatImageView = inflate.findViewById<ImageView>(viewId)
                                    if (appCompatImageView != null) {
                                        viewId = ResourceIds.iv_dialog_logo
                                        val imageView = inflate.findViewById<ImageView>(viewId)
                                        if (imageView != null) {
                                            viewId = ResourceIds.native_banner_ad_container
                                            val nativeAdLayout = inflate.findViewById<NativeAdLayout>(viewId)
                                            if (nativeAdLayout != null) {
                                                viewId = ResourceIds.txtMessage
                                                val appCompatTextView3 = inflate.findViewById<TextView>(viewId)
                                                if (appCompatTextView3 != null) {
                                                    viewId = ResourceIds.txtTitle
                                                    val appCompatTextView4 = inflate.findViewById<TextView>(viewId)
                                                    if (appCompatTextView4 != null) {
                                                        // The cast requires the layout's root to be a
                                                        // ConstraintLayout, otherwise a ClassCastException
                                                        // is thrown.
                                                        val root = inflate as ConstraintLayout
                                                        // Only the two buttons, the ad placeholder and the
                                                        // close icon go into the binding; the other views
                                                        // above are only checked to exist.
                                                        val copyRightBinding = DialogCopyLayoutBinding()
                                                        copyRightBinding.btnNagative = appCompatTextView
                                                        copyRightBinding.btnPositive = appCompatTextView2
                                                        copyRightBinding.flAdplaceholder = frameLayout
                                                        copyRightBinding.ivClose = appCompatImageView
                                                        binding = copyRightBinding
                                                        return root
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the stored id into
        // its resource name for the message.
        throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(viewId)))
    }

    override fun onDismiss(dialogInterface: DialogInterface) {
        super.onDismiss(dialogInterface)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Each click target gets its own listener holding this dialog and an index: 0 for the
        // negative button, 1 for the positive button and 2 for the close icon.
        binding.btnNagative.setOnClickListener(CopyRightDialogClickListener(this, 0))
        binding.btnPositive.setOnClickListener(CopyRightDialogClickListener(this, 1))
        binding.ivClose.setOnClickListener(CopyRightDialogClickListener(this, 2))
    }
}
