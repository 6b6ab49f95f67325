/*
 * Holds the three views of a colour swatch row, each looked up once by id when the holder is
 * created, so an id missing from the layout fails at construction.
 */
package app.ui2

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.scroll.BaseViewHolder
import com.brirevio.design.digital.businessadsmaker.R

class ColorViewHolder(itemView: View) : BaseViewHolder(itemView) {
    val colorContainer: ConstraintLayout = itemView.findViewById(R.id.imgColor)
    val colorPreview: ImageView = itemView.findViewById(R.id.colorImage)
    val checkBox: ImageView = itemView.findViewById(R.id.checkbox)

    /** The swatch the colour adapter paints and listens on (colorImage). */
    val colorButton: ImageView get() = colorPreview
}
