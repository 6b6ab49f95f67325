/*
 * Binds the quick QR panel once per inflated view, so the fragment and the activity can read its
 * views by role. inflate takes the layout to use, defaulting to qr_code_fragment, and passes the
 * result to the same bind. Both layout variants must therefore carry every id that bind asks for.
 * bind maps the twelve ids onto constructor slots by position and stores the root as a plain View.
 */
package com.brirevio.design.digital.businessadsmaker.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.resources2.LayoutRes
import app.resources2.ResourceIds

/**
 * Views of the quick QR panel, layout qr_code_fragment (or qr_code_fragment_10ore, the same views
 * for 1080x1776 screens), used by QrCodeFragment and QrCodeActivity: the text field [qrText]
 * (mETQr), the colour swatches [colorsRecyclerView] (rv_color), cancel [primaryTextView]
 * (mTVCancel) and create [secondaryTextView] (mTVCreateQr), and the panel's frame views that only
 * swallow touches (mQrFrameCard, mQrFrame, mIVColor, mTVColorCode, mIVColorCodeLine,
 * mQrFramesCard, mIVColorCode). QrCodeActivity reads the list and buttons as recyclerView,
 * createButton and cancelButton.
 */
class QrCodeFragmentBinding private constructor(
    val root: View,
    val cardView: View,
    val contentLayout: View,
    val imageView: ImageView,
    val labelTextView: TextView,
    val topView: View,
    val bottomView: View,
    val actionImageView: ImageView,
    val colorsRecyclerView: RecyclerView,
    val primaryTextView: TextView,
    val secondaryTextView: TextView,
    val qrText: EditText,
) {
    /**
     * These are activity-side names for the stored views: recyclerView is colorsRecyclerView,
     * createButton is secondaryTextView and cancelButton is primaryTextView.
     */
    val recyclerView: RecyclerView get() = colorsRecyclerView
    val createButton: TextView get() = secondaryTextView
    val cancelButton: TextView get() = primaryTextView

    companion object {
        /**
         * Java callers get overloads taking one to four arguments. Because layoutId comes last,
         * choosing the other layout from Java means passing parent and attachToParent as well.
         */
        @JvmStatic
        @JvmOverloads
        fun inflate(
            inflater: LayoutInflater,
            parent: ViewGroup? = null,
            attachToParent: Boolean = false,
            layoutId: Int = LayoutRes.qr_code_fragment,
        ): QrCodeFragmentBinding {
            val view = inflater.inflate(layoutId, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }

        /**
         * Binds the views of an inflated panel; a missing view throws with its resource name.
         */
        @JvmStatic
        fun bind(view: View): QrCodeFragmentBinding {
            // A missing id in either layout variant throws NullPointerException with that id's
            // resource name.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The order matters: mQrFrameCard fills cardView, mQrFrame fills contentLayout,
            // mIVColor fills imageView, mTVColorCode fills labelTextView, mIVColorCodeLine fills
            // topView, mQrFramesCard fills bottomView and mIVColorCode fills actionImageView.
            return QrCodeFragmentBinding(
                view,
                find(ResourceIds.mQrFrameCard),
                find(ResourceIds.mQrFrame),
                find(ResourceIds.mIVColor),
                find(ResourceIds.mTVColorCode),
                find(ResourceIds.mIVColorCodeLine),
                find(ResourceIds.mQrFramesCard),
                find(ResourceIds.mIVColorCode),
                find(ResourceIds.rv_color),
                find(ResourceIds.mTVCancel),
                find(ResourceIds.mTVCreateQr),
                find(ResourceIds.mETQr),
            )
        }
    }
}
