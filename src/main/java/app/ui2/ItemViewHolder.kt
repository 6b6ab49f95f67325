/*
 * Each view is looked up once, when the holder is built, so binding a recycled row reuses the
 * found references instead of searching the tree again. The three alias properties add no state:
 * editLayout and checkBox both return cbSelect, and headerCheckBox returns cbDate.
 */
package app.ui2

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.resources2.ResourceIds

/**
 * Row of the My Creations grid (PhotoAdapter). Header rows (rv_my_photo_header) hold the date and
 * its select-all check box; photo and video rows (rv_my_photo, rv_my_video) hold the thumbnail in a
 * ratio-constrained frame, the video badge, the action icon and the selection check box. Views the
 * inflated layout lacks stay null.
 */
class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val tvDate: TextView? = view.findViewById(ResourceIds.tvDateName)
    val cbDate: CheckBox? = view.findViewById(ResourceIds.checkBoxDate)
    /**
     * A getter that casts on every read: a row whose root is not a ConstraintLayout throws
     * ClassCastException here, while the nullable lookups above just yield null.
     */
    val clRoot: ConstraintLayout get() = itemView as ConstraintLayout
    val ratioView: View? = view.findViewById(ResourceIds.clRootViewInside)
    val ivThumb: ImageView? = view.findViewById(ResourceIds.ivThumbImage)
    val ivVideo: View? = view.findViewById(ResourceIds.iv_video_icon)
    val ivAction: ImageView? = view.findViewById(ResourceIds.ivSelectImage)
    val cbSelect: CheckBox? = view.findViewById(ResourceIds.checkBoxImage)
    /** The row's selection box, shown only in selection mode (a long press starts that mode when it is hidden). */
    val editLayout: View? get() = cbSelect

    /** The date row's select-all box, as the click listeners name it. */
    val headerCheckBox: CheckBox? get() = cbDate

    /** The photo row's selection box, as the click listeners name it. */
    val checkBox: CheckBox? get() = cbSelect
}
