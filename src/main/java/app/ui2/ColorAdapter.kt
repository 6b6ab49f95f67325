/*
 * Shows a row of colour swatches from colors, draws the one at selectedIndex with a 2 dp accent
 * outline and passes a tapped swatch's position to ColorSelector.setBgColor. Each swatch is a new
 * rectangle GradientDrawable filled with its colour, built on every bind.
 */
package app.ui2

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.resources2.ColorRes
import app.resources2.LayoutRes
import views.ViewFinder as DisplayUtils

class ColorAdapter(
    val activity: FragmentActivity,
    val colors: ArrayList<Int>,
    val listener: ColorSelector
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * -1 marks no selection because no position equals it; a new value only shows once the
     * affected rows are bound again.
     */
    var selectedIndex = -1
    override fun getItemCount(): Int = colors.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val s = holder as ColorViewHolder
        if (selectedIndex == i) {
            // Clearing the image resource leaves the coloured background as the only thing drawn.
            s.colorButton.setImageResource(0)
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE
            drawable.setColor(colors[i])
            drawable.setStroke(DisplayUtils.dpToPx(2), ContextCompat.getColor(activity, ColorRes.colorAccent))
            s.colorButton.setBackgroundDrawable(drawable)
        } else {
            s.colorButton.setImageResource(0)
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE
            drawable.setColor(colors[i])
            s.colorButton.background = drawable
        }

        // The listener gets the position this row was bound at, not the colour value.
        s.colorButton.setOnClickListener {
            listener.setBgColor(i) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val defaultDisplay = activity.windowManager.defaultDisplay
        val width = defaultDisplay.width
        val height = defaultDisplay.height
        // A display of exactly 1080 by 1776 pixels gets its own row layout; every other size uses
        // single_qr_color.
        if (width == 1080 && height == 1776) {
            val inflate = LayoutInflater.from(parent.context).inflate(LayoutRes.single_qr_code_10ore, parent, false)
            return ColorViewHolder(inflate)
        } else {
            val inflate = LayoutInflater.from(parent.context).inflate(LayoutRes.single_qr_color, parent, false)
            return ColorViewHolder(inflate)
        }
    }

}
