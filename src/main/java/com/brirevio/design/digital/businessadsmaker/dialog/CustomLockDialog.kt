/*
 * Shows a dialog with a main title, an image and two sections, the pro and the ads texts, each
 * with a title and a description. It reports closing to a LockDialogListener. All texts and the
 * image id are constructor properties. onCreateView checks that each expected view exists and
 * builds the binding, and onViewCreated copies the values into it and attaches one click listener
 * per target. The window gets a transparent background and is sized in onActivityCreated to about
 * seven-eighths of the screen width. onCancel and onDismiss both forward to the listener's
 * onDismiss.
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

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.DialogFragment

import com.brirevio.design.digital.businessadsmaker.databinding.DialogCustomLockLayoutBinding

import app.ui.listeners.CustomLockDialogClickListener
import app.ui.listeners.LockDialogListener

import app.resources2.LayoutRes
import app.resources2.ResourceIds
import app.resources2.ResourceStyles

/**
 * All shown values are fixed at construction and reach the views only in onViewCreated, after the
 * binding exists.
 */
class CustomLockDialog(
    val mainTitle: String, val proTitle: String, val proDescription: String, val imageResId: Int,
    val adsTitle: String, val adsDescription: String, val listener: LockDialogListener?,
    type: String = ""
) : DialogFragment() {

    /**
     * This no-argument constructor is what the fragment framework uses when it recreates the
     * dialog. It supplies empty texts, image id 0 and a null listener, so a recreated dialog shows
     * blank texts and reports closing to no one.
     */
    constructor() : this("", "", "", 0, "", "", null, "")

    /**
     * Assigned only at the end of onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogCustomLockLayoutBinding
    private var dialog: Dialog? = null
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        this.dialog = getDialog()
        val displayMetrics = DisplayMetrics()
        // Reads the full display width in pixels through the activity's window manager;
        // requireActivity throws if the fragment is detached.
        this.requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
        val i10: Int = displayMetrics.widthPixels
        // The width is the screen width minus an eighth by integer division, so 720 px gives 720 -
        // 90 = 630 px. The -2 is WRAP_CONTENT for the height. Either !! throws if there is no
        // dialog.
        dialog!!.window!!.setLayout(i10 - (i10 / 8), -2)
    }

    override fun onCancel(dialogInterface: DialogInterface) {
        super.onCancel(dialogInterface)
        // A cancel is reported through the listener's onDismiss, the same callback that onDismiss
        // below uses.
        listener?.onDismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Style 1 is DialogFragment.STYLE_NO_TITLE, so no title bar appears above the layout.
        this.setStyle(1, ResourceStyles.materialButton)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A transparent window background leaves only the layout's own drawing visible instead of
        // the default dialog frame.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        // Inflated without a parent, so layout attributes on the layout's root are not applied;
        // onActivityCreated sets the window width.
        val inflate = layoutInflater.inflate(LayoutRes.dialog_custom_lock_layout, null, false)
        // id of the view being looked up; named in the error if it is missing
        var viewId: Int = ResourceIds.btnNagative
        // The two button ids are looked up as ConstraintLayouts here, not TextViews, and
        // constraintLayout8 as a CardView. Each lookup runs only after the previous one succeeded
        // and sets viewId first, so the throw names the first view the layout lacks.
        val constraintLayout = inflate.findViewById<ConstraintLayout>(viewId)
        if (constraintLayout != null) {
            viewId = ResourceIds.btnPositive
            val constraintLayout2 = inflate.findViewById<ConstraintLayout>(viewId)
            if (constraintLayout2 != null) {
                viewId = ResourceIds.constraintLayout14
                val constraintLayout3 = inflate.findViewById<ConstraintLayout>(viewId)
                if (constraintLayout3 != null) {
                    viewId = ResourceIds.constraintLayout8
                    val cardView = inflate.findViewById<CardView>(viewId)
                    if (cardView != null) {
                        viewId = ResourceIds.constraintLayout9
                        val constraintLayout4 =
                            inflate.findViewById<ConstraintLayout>(viewId)
                        if (constraintLayout4 != null) {
                            viewId = ResourceIds.group2
                            val group = inflate.findViewById<Group>(viewId)
                            if (group != null) {
                                viewId = ResourceIds.iv_close
                                val appCompatImageView = inflate.findViewById<ImageView>(viewId)
                                if (appCompatImageView != null) {
                                    viewId = ResourceIds.iv_dialog_logo
                                    val imageView = inflate.findViewById<ImageView>(viewId)
                                    if (imageView != null) {
                                        viewId = ResourceIds.textView37
                                        val textView =
                                            inflate.findViewById<TextView>(viewId)
                                        if (textView != null) {
                                            viewId = ResourceIds.textView38
                                            val textView2 =
                                                inflate.findViewById<TextView>(viewId)
                                            if (textView2 != null) {
                                                viewId = ResourceIds.txtAdsDis
                                                val appCompatTextView =
                                                    inflate.findViewById<TextView>(viewId)
                                                if (appCompatTextView != null) {
                                                    viewId = ResourceIds.txtAdsTitle
                                                    val appCompatTextView2 =
                                                        inflate.findViewById<TextView>(viewId)
                                                    if (appCompatTextView2 != null) {
                                                        viewId = ResourceIds.txtMessage
                                                        val appCompatTextView3 =
                                                            inflate.findViewById<TextView>(viewId)
                                                        if (appCompatTextView3 != null) {
                                                            viewId = ResourceIds.txtProDis
                                                            val appCompatTextView4 =
                                                                inflate.findViewById<TextView>(viewId)
                                                            if (appCompatTextView4 != null) {
                                                                viewId =
                                                                    ResourceIds.txtProTitle
                                                                val appCompatTextView5 =
                                                                    inflate.findViewById<TextView>(
                                                                        viewId
                                                                    )
                                                                if (appCompatTextView5 != null) {
                                                                    viewId =
                                                                        ResourceIds.txtTitle
                                                                    val appCompatTextView6 =
                                                                        inflate.findViewById<TextView>(
                                                                            viewId
                                                                        )
                                                                    if (appCompatTextView6 != null) {
                                                                        // Needs the layout's root to be a ConstraintLayout,
                                                                        // otherwise a ClassCastException is thrown.
                                                                        val root = inflate as ConstraintLayout
                                                                        // Arguments are positional and must follow the
                                                                        // binding constructor's parameter order. For
                                                                        // example, the sixth and seventh are the views found
                                                                        // at txtAdsDis and txtAdsTitle, so swapping them
                                                                        // would put each ads text in the other's view. The
                                                                        // three plain layouts, the CardView, group2,
                                                                        // textView37, textView38 and txtMessage are only
                                                                        // checked, not passed.
                                                                        binding = DialogCustomLockLayoutBinding(
                                                                            root,
                                                                            constraintLayout,
                                                                            constraintLayout2,
                                                                            appCompatImageView,
                                                                            imageView,
                                                                            appCompatTextView,
                                                                            appCompatTextView2,
                                                                            appCompatTextView4,
                                                                            appCompatTextView5,
                                                                            appCompatTextView6
                                                                        )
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
        // Reports the dismiss through the same listener callback used by onCancel.
        listener?.onDismiss()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // Any exception while setting the five texts is caught and dropped. It stops the remaining
        // texts in this block, but the image and click listeners are still set.
        try {
            binding.txtTitle.text = mainTitle
            binding.txtProTitle.text = proTitle
            binding.txtProDis.text = proDescription
            binding.txtAdsTitle.text = adsTitle
            binding.txtAdsDis.text = adsDescription
        }catch (e:java.lang.Exception){}
        try {

            // Kept in its own try, so a failure here does not skip the click listeners below;
            // imageResId is 0 on an instance made with the no-argument constructor.
            binding.ivDialogLogo.setImageResource(imageResId)
        }catch (e:java.lang.Exception){}
        binding.btnPositive.setOnClickListener(CustomLockDialogClickListener(this, 0))
        binding.btnNagative.setOnClickListener(CustomLockDialogClickListener(this, 1))
        binding.ivClose.setOnClickListener(CustomLockDialogClickListener(this, 2))
    }
}
