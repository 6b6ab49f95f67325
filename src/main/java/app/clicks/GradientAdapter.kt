/*
 * Shows a fixed strip of 14 background choices with a selection indicator. Position 0 is a white
 * "none" entry, position 1 opens the gallery, position 2 opens a color picker, and positions 3 to
 * 13 are two-color presets shown by their own icons. Each bound row gets a GradientApplyAction for
 * its position. That action forwards the item to clickListener, and for selectable rows it moves
 * selectedIndex and previousIndex and refreshes the rows. GradientClickAction can also set
 * selectedIndex from the saved view model state and redraw the whole list.
 */
package app.clicks

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.model.GradientItem
import app.resources2.DimenRes
import app.resources2.DrawableIds
import app.scroll.BaseViewHolder
import app.scroll.RecyclerAdapter
import app.ui.editor.AbstractColorItemBinding
import androidx.databinding.DataBindingUtil
import com.brirevio.design.digital.businessadsmaker.R
import app.utils2.onClick
import com.brirevio.design.digital.businessadsmaker.paintModule.fragments.GradientSelectionFragment

class GradientAdapter(
    private val fragment: GradientSelectionFragment,
    val clickListener: GradientClickAction
) : RecyclerAdapter() {
    /**
     * Index of the highlighted row. -1 matches no position, so nothing is marked until a tap or
     * the saved state sets it.
     */
    var selectedIndex = -1
    /**
     * Selection held just before the last tap, kept so GradientApplyAction can redraw the row that
     * loses its indicator.
     */
    var previousIndex = -1
    /**
     * Order matters. onBindViewHolder and GradientApplyAction treat positions 0, 1 and 2 by index,
     * and GradientApplyAction unwraps both colors with !! for position 0 and every position above
     * 2, so those entries need both colors set.
     */
    private val gradients = arrayListOf(
        GradientItem(
            null,
            Color.parseColor("#ffffff"),
            Color.parseColor("#ffffff"),
            DrawableIds.ic_none
        ),
        GradientItem(0, null, null, DrawableIds.ic_gallery_picker),
        GradientItem(1, null, null, DrawableIds.ic_color_new_picker),
        GradientItem(
            4,
            Color.parseColor("#55F38E"),
            Color.parseColor("#249158"),
            DrawableIds.ic_gradient_three
        ),
        GradientItem(
            5,
            Color.parseColor("#FECF8D"),
            Color.parseColor("#F86B6D"),
            DrawableIds.ic_gradient_four
        ),
        GradientItem(
            6,
            Color.parseColor("#8EF0B7"),
            Color.parseColor("#00C05D"),
            DrawableIds.ic_gradient_five
        ),
        GradientItem(
            7,
            Color.parseColor("#56A3A0"),
            Color.parseColor("#8BDBC8"),
            DrawableIds.ic_gradient_six
        ),
        GradientItem(
            8,
            Color.parseColor("#636FA4"),
            Color.parseColor("#E8CBC0"),
            DrawableIds.ic_gradient_seven
        ),
        GradientItem(
            9,
            Color.parseColor("#D1913C"),
            Color.parseColor("#FFD194"),
            DrawableIds.ic_gradient_eight
        ),
        GradientItem(
            10,
            Color.parseColor("#757F9A"),
            Color.parseColor("#D7DDE8"),
            DrawableIds.ic_gradient_nine
        ),
        GradientItem(
            11,
            Color.parseColor("#282536"),
            Color.parseColor("#928DAB"),
            DrawableIds.ic_gradient_ten
        ),
        GradientItem(
            12,
            Color.parseColor("#42275A"),
            Color.parseColor("#734B6D"),
            DrawableIds.ic_gradient_eleven
        ),
        GradientItem(
            13,
            Color.parseColor("#D66D75"),
            Color.parseColor("#E29587"),
            DrawableIds.ic_gradient_twelve
        ),
        GradientItem(
            14,
            Color.parseColor("#642B73"),
            Color.parseColor("#C6426E"),
            DrawableIds.ic_gradient_thirteen
        ),
    )

    override fun getItemCount(): Int {
        return gradients.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val v = holder as OptionsHolder
        val gradient = gradients[position]
        // The indicator depends only on the stored index. For example, with selectedIndex 5, only
        // the row bound at position 5 shows it.
        val selectedPosition = selectedIndex
        if (selectedPosition == position) {
            v.options.colorSelectionIndicator.visibility = View.VISIBLE
        } else {
            v.options.colorSelectionIndicator.visibility = View.GONE
        }
        // Preset rows take the icon stored in their item. The first three rows get fixed icons and
        // a square40 size instead.
        if (position > 2) {
            v.options.colorHoldingImageView.setImageResource(gradient.iconRes)
        } else if (position == 0) {
            // The "none" row always uses the none icon at square40 size, whatever its item holds.
            v.options.colorHoldingImageView.setImageResource(DrawableIds.ic_none)
            (v.options.colorHoldingImageView.layoutParams
                .height) = fragment.resources
                .getDimensionPixelSize(DimenRes.square40)
            (v.options.colorHoldingImageView.layoutParams
                .width) = fragment.resources
                .getDimensionPixelSize(DimenRes.square40)
            // This hides the indicator again for position 0 after the selection check, so the
            // "none" row never looks selected even when selectedIndex is 0.
            v.options.colorSelectionIndicator.visibility = View.GONE
        } else if (position == 1) {
            v.options.colorHoldingImageView.setImageResource(DrawableIds.ic_gallery_picker)
            (v.options.colorHoldingImageView.layoutParams
                .height) = fragment.resources
                .getDimensionPixelSize(DimenRes.square40)
            (v.options.colorHoldingImageView.layoutParams
                .width) = fragment.resources
                .getDimensionPixelSize(DimenRes.square40)
        } else if (position == 2) {
            v.options.colorHoldingImageView.setImageResource(DrawableIds.ic_color_new_picker)
            (v.options.colorHoldingImageView.layoutParams
                .height) = fragment.resources
                .getDimensionPixelSize(DimenRes.square40)
            (v.options.colorHoldingImageView.layoutParams
                .width) = fragment.resources
                .getDimensionPixelSize(DimenRes.square40)
        }
        // The action captures this bind's position, so rebinding a recycled row replaces the
        // handler with one for its new position.
        v.options.root.onClick(GradientApplyAction(this, gradient, position, fragment))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // The row is inflated without attaching it to parent, because the RecyclerView attaches
        // the holder's view itself.
        val binding = DataBindingUtil.inflate<AbstractColorItemBinding>(
            layoutInflater, R.layout.paint_color_holder_big,
            parent, false
        )
        return OptionsHolder(binding)
    }
}
