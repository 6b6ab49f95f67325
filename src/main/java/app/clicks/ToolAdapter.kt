/*
 * Shows nine fixed color swatches for the text brush. It marks the swatch whose color value equals
 * selectedColor, so the highlight follows the color and not the row position. Each swatch's view
 * gets a ClickDispatcher holding the fragment, that color, code 1 and this adapter. The fields are
 * plain Java fields through @JvmField, so other code can set them directly.
 */
package app.clicks

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import app.scroll.BaseViewHolder
import app.scroll.RecyclerAdapter
import app.ui.editor.ColorHoldingBinding
import androidx.databinding.DataBindingUtil
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.paintModule.fragments.TextBrushFragment

class ToolAdapter(
    private val fragment: TextBrushFragment
) : RecyclerAdapter() {

    /**
     * -1 is opaque white, which none of the nine swatches uses, so the initial value highlights
     * nothing.
     */
    @JvmField
    var selectedColor = -1
    @JvmField
    var lastColor = -1
    @JvmField
    val colors = arrayListOf(
        Color.parseColor("#FDD495"),
        Color.parseColor("#2FC95B"),
        Color.parseColor("#86C8FF"),
        Color.parseColor("#7156F6"),
        Color.parseColor("#F77779"),
        Color.parseColor("#FEDF62"),
        Color.parseColor("#2F87FF"),
        Color.parseColor("#72CE95"),
        Color.parseColor("#A2BC96")
    )

    override fun getItemCount(): Int {
        return colors.size
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val colorHolder = holder as ParamsHolder
        var colorValue = colors[position]
        // A local copy of the field is read once per bind, so every check in this bind sees the
        // same value.
        val selectedColor = selectedColor
        val binding = colorHolder.params
        if (selectedColor == colorValue) {
            binding.selectionIndicator.visibility = View.VISIBLE
        } else {
            binding.selectionIndicator.visibility = View.GONE
        }
        binding.colorHoldingView.setColorFilter(colorValue)
        val listener=ClickDispatcher(fragment,colorValue,1,this)
        binding.colorHoldingView.setOnClickListener(listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Views are inflated with the fragment's inflater rather than one from the parent's
        // context.
        val layoutInflater = fragment.layoutInflater
        val binding = DataBindingUtil.inflate<ColorHoldingBinding>(layoutInflater, R.layout.color_holder, parent, false)
        return ParamsHolder(binding)
    }
}
