/*
 * Shows a two-button dialog whose title, message, button texts and logo image come from values
 * given to the secondary constructor. It reports closing through a DialogListener. Those values
 * wait in plain properties until onViewCreated copies them into the views that onCreateView found
 * and stored in the binding. onActivityCreated then sizes the window to about seven-eighths of the
 * screen width, and both onCancel and onDismiss forward to the listener's onDismiss.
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
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment

import app.utils2.ViewUtils

import com.brirevio.design.digital.businessadsmaker.databinding.DialogCustomLayoutBinding

import app.ui.listeners.CustomDialogClickListener
import app.ui.listeners.DialogListener

import app.resources2.LayoutRes
import app.resources2.ResourceIds
import app.resources2.ResourceStyles

/**
 * The no-argument constructor is the one used when the fragment is recreated. Values set by the
 * secondary constructor are not saved, so a recreated dialog, which has lost its texts, image and
 * listener, closes at once.
 */
class CustomDialog() : DialogFragment() {
    /**
     * Nullable and set only in onCreateView; onViewCreated returns without touching any view while
     * it is still null.
     */
    var binding: DialogCustomLayoutBinding? = null
    /**
     * Read by onCancel and onDismiss; when null, closing is reported to no one.
     */
    var mListener: DialogListener? = null

    /** The listener under the name the click listener uses. */
    val listener: DialogListener? get() = mListener

    /**
     * These four texts and imageResId are set only by the secondary constructor; an instance made
     * with the no-argument constructor keeps null texts and image id 0.
     */
    var title: String? = null
    var message: String? = null
    var positiveText: String? = null
    var negativeText: String? = null
    var imageResId: Int = 0

    /**
     * Only stores the values for onViewCreated to apply and touches no view, so it can run before
     * the fragment is attached.
     */
    constructor(
        title: String?,
        message: String?,
        positive: String?,
        negative: String?,
        image: Int,
        listener: DialogListener?
    ) : this() {
        this.title = title
        this.message = message
        this.positiveText = positive
        this.negativeText = negative
        this.imageResId = image
        this.mListener = listener
    }

    private var dialog: Dialog? = null
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        this.dialog = getDialog()
        val displayMetrics = DisplayMetrics()
        this.requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        val i10: Int = displayMetrics.widthPixels
        // The width is the screen width minus an eighth by integer division, so 1440 px gives 1440
        // - 180 = 1260 px. The -2 is WRAP_CONTENT for the height. Either !! throws if there is no
        // dialog.
        dialog!!.window!!.setLayout(i10 - (i10 / 8), -2)
    }

    override fun onCancel(dialogInterface: DialogInterface) {
        super.onCancel(dialogInterface)
        // A cancel is reported through the listener's onDismiss, the same callback that onDismiss
        // below uses.
        mListener?.onDismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setStyle(1, ResourceStyles.materialButton)
        // Only a restored instance receives a non-null saved state; a newly shown one goes on to
        // build its view.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A transparent window background leaves only the layout's own drawing visible.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        // Inflated against the container with attachToRoot false, so the root's layout attributes
        // are resolved but the view is not added there; the DialogFragment installs it in the
        // dialog.
        val inflate = layoutInflater.inflate(LayoutRes.dialog_custom_layout, viewGroup, false)
        // id of the view being looked up; named in the error if it is missing
        var viewId: Int = ResourceIds.btnNagative
        // Each lookup runs only after the previous one succeeded, with viewId updated first, so
        // the throw below names the first view the layout lacks.
        val appCompatTextView = inflate.findViewById<TextView>(viewId)
        if (appCompatTextView != null) {
            viewId = ResourceIds.btnPositive
            val appCompatTextView2 = inflate.findViewById<TextView>(viewId)
            if (appCompatTextView2 != null) {
                viewId = ResourceIds.constraintLayout10
                val constraintLayout = inflate.findViewById<ConstraintLayout>(viewId)
                if (constraintLayout != null) {
                    viewId = ResourceIds.constraintLayout4
                    val constraintLayout2 =
                        inflate.findViewById<ConstraintLayout>(viewId)
                    if (constraintLayout2 != null) {
                        viewId = ResourceIds.constraintLayout8
                        val constraintLayout3 =
                            inflate.findViewById<ConstraintLayout>(viewId)
                        if (constraintLayout3 != null) {
                            viewId = ResourceIds.iv_close
                            val appCompatImageView = inflate.findViewById<ImageView>(viewId)
                            if (appCompatImageView != null) {
                                viewId = ResourceIds.iv_dialog_logo
                                val appCompatImageView2 =
                                    inflate.findViewById<ImageView>(viewId)
                                if (appCompatImageView2 != null) {
                                    viewId = ResourceIds.txtMessage
                                    val appCompatTextView3 =
                                        inflate.findViewById<TextView>(viewId)
                                    if (appCompatTextView3 != null) {
                                        viewId = ResourceIds.txtTitle
                                        val appCompatTextView4 =
                                            inflate.findViewById<TextView>(viewId)
                                        if (appCompatTextView4 != null) {
                                            // Needs the layout's root to be a ConstraintLayout,
                                            // otherwise a ClassCastException is thrown.
                                            val root = inflate as ConstraintLayout
                                            // The binding gets the two buttons, the close icon and
                                            // the logo; the layouts, title and message are only
                                            // checked to exist.
                                            val dialogBinding = DialogCustomLayoutBinding()
                                            dialogBinding.btnNagative = appCompatTextView
                                            dialogBinding.btnPositive = appCompatTextView2
                                            dialogBinding.ivClose = appCompatImageView
                                            dialogBinding.ivDialogLogo = appCompatImageView2
                                            binding = dialogBinding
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
        // Reached only when a lookup returned null; getResourceName turns that id into its
        // resource name for the message.
        throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(viewId)))
    }

    override fun onDismiss(dialogInterface: DialogInterface) {
        super.onDismiss(dialogInterface)
        mListener?.onDismiss()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // If onCreateView never stored a binding, the method returns here and leaves the texts,
        // image and clicks unset.
        var viewBinding = binding ?: return
        // Title and message are found by id on the view rather than through the binding;
        // onCreateView already checked that both exist.
        val appCompatTextView = view.findViewById<TextView>(ResourceIds.txtTitle)
        view.findViewById<TextView>(ResourceIds.txtMessage).text = message
        appCompatTextView.text = title
        // imageResId is passed as stored, including 0 when the secondary constructor was not used.
        ViewUtils.loadImage(viewBinding.ivDialogLogo, imageResId)
        // Null texts, as on an instance made with the no-argument constructor, leave the buttons
        // blank.
        viewBinding.btnPositive.text = positiveText
        viewBinding.btnNagative.text = negativeText
        // Each listener holds this dialog and an index: 0 marks the negative button, 1 the
        // positive button and 2 the close icon.
        viewBinding.btnNagative.setOnClickListener(CustomDialogClickListener(this, 0))
        viewBinding.btnPositive.setOnClickListener(CustomDialogClickListener(this, 1))
        viewBinding.ivClose.setOnClickListener(CustomDialogClickListener(this, 2))
    }
}
