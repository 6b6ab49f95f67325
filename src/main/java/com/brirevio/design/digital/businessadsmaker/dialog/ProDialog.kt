/*
 * Shows a dialog of premium features. The caller's list of keys decides which of four feature rows
 * become visible, and both buttons hand their clicks to ProDialogClickListener. onCreateView wraps
 * the inflated layout in a ProFeatureDialogBinding that onViewCreated then uses. onActivityCreated
 * runs later and sets the window width to seven eighths of the screen. Cancel and dismiss both
 * notify the optional DismissListener, and any pause dismisses the dialog.
 */
package com.brirevio.design.digital.businessadsmaker.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import app.dispatch.ProFeatureDialogBinding
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import app.resources2.ResourceStyles
import app.ui.listeners.DismissListener
import app.ui.listeners.ProDialogClickListener
import views.ViewFinder
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

/**
 * mList holds the keys that onViewCreated matches against the feature rows; when mListener is
 * null, cancel and dismiss notify nobody.
 */
class ProDialog(val mList: ArrayList<String>, image: Int, private val mListener: DismissListener?) : DialogFragment() {

    /** The listener under the name the click listener uses. */
    val listener: DismissListener? get() = mListener

    private var dialog: Dialog? = null

    lateinit var proFeatureDialogBinding: ProFeatureDialogBinding

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        dialog = getDialog()

        val displayMetrics = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay
            .getMetrics(displayMetrics)
        val width = displayMetrics.widthPixels
        // The value named height is passed as the window width: a 1080 px wide screen gives 1080 -
        // 1080 / 8 = 1080 - 135 = 945 px, and the height wraps the content.
        val height = displayMetrics.widthPixels - width / 8
        dialog!!.window!!.setLayout(height, ConstraintLayout.LayoutParams.WRAP_CONTENT)
    }

    /**
     * A cancel (back press or touch outside) also notifies the optional listener.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        mListener?.onDismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before onCreateDialog builds the dialog, which is why it sits in
        // onCreate; it removes the title bar and applies the given style.
        setStyle(STYLE_NO_TITLE, ResourceStyles.materialButton)
    }
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A transparent window background lets the layout's own root background show instead of
        // the default dialog frame.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return dialog
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflate = inflater.inflate(LayoutRes.pro_feature_dialog, null, false)
        // Every listed view must be in the layout; the first missing one aborts with its resource name
        fun findRequired(id: Int): View = ViewFinder.findChildViewById(inflate, id)
            ?: throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(id))
        val btnPositive = findRequired(ResourceIds.btnPositiveN) as TextView
        findRequired(ResourceIds.clBottom)
        findRequired(ResourceIds.clCenter)
        findRequired(ResourceIds.clTop)
        findRequired(ResourceIds.constraintLayout8)
        findRequired(ResourceIds.imageView62)
        val closeIcon = findRequired(ResourceIds.iv_closeV) as ImageView
        val animLayout = findRequired(ResourceIds.mLlAnim) as LinearLayout
        val curveLayout = findRequired(ResourceIds.mLlCurve) as LinearLayout
        val fontLayout = findRequired(ResourceIds.mLlFont) as LinearLayout
        val formatLayout = findRequired(ResourceIds.mLlFormat) as LinearLayout
        findRequired(ResourceIds.txtMessage)
        val view6 = findRequired(ResourceIds.view6)
        // The root must be a ConstraintLayout or this cast throws; views that are only checked
        // above, such as the message and the inner layouts, are not kept in the binding.
        proFeatureDialogBinding = ProFeatureDialogBinding(
            inflate as ConstraintLayout,
            btnPositive,
            closeIcon,
            animLayout,
            curveLayout,
            fontLayout,
            formatLayout,
            view6
        )
        return proFeatureDialogBinding.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mListener?.onDismiss()
    }

    override fun onPause() {
        super.onPause()
        // Any pause, such as the app going to the background, closes the dialog, so it is gone
        // when the user returns.
        dismiss()
    }


    @SuppressLint("DefaultLocale")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context: Context =
            requireContext()
        val format = SimpleDateFormat("dd/MM/yyyy").format(Date())
        val sharedPreferences = context.getSharedPreferences("MySetting", 0)
        val edit = sharedPreferences.edit()
        val size: Int = mList.size
        // Each key reveals its row: with mList ["font", "curve"] only the font and curve rows are
        // set visible. Unknown keys are ignored, duplicates repeat the same assignment, and
        // unnamed rows keep their layout visibility.
        for (index in 0 until size) {
            when (mList[index]) {
                "curve" -> {
                    proFeatureDialogBinding.curveLayout.visibility =View.VISIBLE
                }
                "font" -> {
                    proFeatureDialogBinding.fontLayout.visibility =
                        View.VISIBLE
                }
                "anim" -> {
                    proFeatureDialogBinding.animLayout.visibility =
                        View.VISIBLE
                }
                "format" -> {
                    proFeatureDialogBinding.formatLayout.visibility =
                        View.VISIBLE
                }
            }
        }

        // One listener class serves both buttons; each gets this dialog plus index 0 for the
        // positive button or 1 for the close icon.
        proFeatureDialogBinding.btnPositive.setOnClickListener(ProDialogClickListener(this, 0))
        proFeatureDialogBinding.closeIcon.setOnClickListener(ProDialogClickListener(this,1))
    }
}
