/*
 * Shows a list of gradient swatches where each row's background is built from the item's two
 * colors, and a checkmark marks the chosen swatch. Position 0 is a special no-color entry, drawn
 * with an icon and an outlined radial background. The other rows use either a radial gradient or a
 * linear one in the item's own orientation. The checkmark depends on both the item's selected flag
 * and selectedIndex, and binding clears any stale flag. Taps on a row go through an
 * ItemClickListener built with this adapter, the position and the code 2.
 */
package app.ui2

import androidx.core.content.ContextCompat

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.common.TaggedHolder
import app.utils2.toPx
import app.ui.model.GradientItem
import app.resources2.DimenRes
import app.resources2.DrawableIds
import app.resources2.LayoutRes
import app.scroll.BaseViewHolder
import app.scroll.RecyclerAdapter
import app.listeners.ItemClickListener

class GradientColorAdapter(
    val mColors: ArrayList<GradientItem>,
    val context: Context,
    val selectionListener: Any
) : RecyclerAdapter() {

    /**
     * Position allowed to show the checkmark; position 0 never shows one, so the default 0 means
     * no checkmark.
     */
    var selectedIndex = 0

    private val orientations: Array<GradientDrawable.Orientation> = arrayOf(
        GradientDrawable.Orientation.TOP_BOTTOM,
        GradientDrawable.Orientation.RIGHT_LEFT,
        GradientDrawable.Orientation.BOTTOM_TOP,
        GradientDrawable.Orientation.LEFT_RIGHT
    )

    override fun getItemCount(): Int {
        return mColors.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder as ColorViewHolder
        val background: View = holder.colorContainer
        // Start and end colors shared by whichever drawable is built below.
        val colorDrawable = IntArray(2)
        colorDrawable[0] = mColors[position].gradient.color1
        colorDrawable[1] = mColors[position].gradient.color2
        val gd1 = holder.colorPreview


        if (position == 0) {
            gd1.setImageDrawable(ContextCompat.getDrawable(context, DrawableIds.ic_none_color))
            val dim = context.resources.getDimension(DimenRes.square7).toInt()
            gd1.setPadding(dim, dim, dim, dim)
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE
            drawable.colors = colorDrawable
            drawable.cornerRadius = context.resources.getDimension(DimenRes.square15)
            drawable.setStroke(2.toPx(), Color.LTGRAY)
            drawable.gradientType = GradientDrawable.RADIAL_GRADIENT
            drawable.gradientRadius = background.width.toFloat()
            gd1.background = drawable
        } else {
            // Recycled holders may have been bound to position 0 before, so its icon and padding
            // are reset here.
            gd1.setImageDrawable(null)
            gd1.setPadding(0, 0, 0, 0)
            val index = (1).rem(orientations.size)

            // isCircle selects a radial gradient; otherwise a linear gradient runs in the item's
            // orientation.
            if (mColors[position].gradient.isCircle) {
                val drawable = GradientDrawable()
                drawable.shape = GradientDrawable.RECTANGLE
                drawable.colors = colorDrawable
                drawable.cornerRadius = context.resources.getDimension(DimenRes.square15)

                drawable.gradientType = GradientDrawable.RADIAL_GRADIENT
                drawable.gradientRadius = background.width.toFloat()

                gd1.background = drawable
            } else {
                val drawable = GradientDrawable(mColors[position].gradient.orientation, colorDrawable)
                drawable.shape = GradientDrawable.RECTANGLE
                drawable.cornerRadius = context.resources.getDimension(DimenRes.square15)
                gd1.background = drawable
            }
        }


        Log.d(
            "TAG",
            "onBindViewHolder: ${selectedIndex}  ${position} ${mColors[position].selected}"
        )
        // Example: with selectedIndex 3, row 3 marked selected shows the checkmark, while row 5
        // still marked selected hides it and has its flag cleared.
        if (mColors[position].selected && selectedIndex == position && position != 0) {
            holder.checkBox.visibility = View.VISIBLE
        } else {
            holder.checkBox.visibility = View.INVISIBLE
            mColors[position].selected = false
        }

        background.setOnClickListener(
            ItemClickListener(
                this,
                position,
                2
            )
        )
    }

    /**
     * viewType is not used, so every row inflates the same layout.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder {
        val itemview = LayoutInflater.from(context).inflate(LayoutRes.rv_gradient_selectable, null)
        return ColorViewHolder(itemview)
    }
}
