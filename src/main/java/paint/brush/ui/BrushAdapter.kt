/*
 * Binds a list of Brush items to BrushViewHolder rows for a BrushFragment. The row at
 * selectedPosition gets a red border tint and every other row gets light gray. Premium brushes
 * show a marker view while AppConfig.isPurchased is false. Each bound row gets a
 * BrushItemClickListener, which updates selectedPosition and previousPosition and asks the adapter
 * to rebind. items must be set before rows can appear.
 */
package paint.brush.ui

import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import com.example.paintnavgraph.fragments.BrushFragment
import app.config.AppConfig
import androidx.databinding.DataBindingUtil
import app.ui.editor.BrushItemBinding
import app.measurement.StringHelper
import brush.Brush
import app.resources2.ColorRes
import app.resources2.LayoutRes
import app.scroll.BaseViewHolder
import app.scroll.RecyclerAdapter

class BrushAdapter(private val fragment: BrushFragment) : RecyclerAdapter() {
	var selectedPosition : Int = 0
	var previousPosition : Int = 0
	/**
	 * A null list counts as empty: getItemCount returns 0, so onBindViewHolder, which reads
	 * items!!, is not reached.
	 */
	var items: List<Brush>? = null

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
		val inflater = fragment.layoutInflater
		// Inflated with a null parent, so the row root's layout_ attributes have no parent to be
		// resolved against.
		val binding =
			DataBindingUtil
				.inflate(inflater, LayoutRes.brush_holder, null, false) as BrushItemBinding
		return BrushViewHolder(binding)
	}

	override fun onBindViewHolder(baseHolder: BaseViewHolder, position: Int) {
		val itemWrapper: BrushViewHolder = baseHolder as BrushViewHolder
		val item: Brush = items!![position]
		AlphaAnimation(0.0f, 1.0f).apply {
			duration = 300L
		}
		// selectedPosition starts at 0, so the first brush is highlighted before any tap.
		if (selectedPosition == position) {
			itemWrapper.binding.backgroundBorder.setColorFilter(fragment.resources.getColor(ColorRes.selected_red))
		} else {
			itemWrapper.binding.backgroundBorder.setColorFilter(fragment.resources.getColor(ColorRes.light_gray))
		}
		StringHelper.logDebug("onBindViewHolder: ", "Brush_Fragment", AppConfig.isPurchased)
		// For example, a premium brush binds with brushView VISIBLE while isPurchased is false.
		// After a purchase, the same brush binds with brushView GONE.
		if (item.isPremium && !AppConfig.isPurchased) {
			Log.d("Brush_Fragment", "onBindViewHolder: pro")
			itemWrapper.binding.brushView.visibility = View.VISIBLE
		} else {
			Log.d("Brush_Fragment", "onBindViewHolder: free")
			itemWrapper.binding.brushView.visibility = View.GONE
		}
		itemWrapper.binding.proView.setImageResource(item.iconId)
		itemWrapper.binding.brushLabel.text = item.name
		// A new listener is created on each bind and captures this item and holder.
		itemWrapper.binding.backgroundBorder.setOnClickListener(
			BrushItemClickListener(item, fragment, this, itemWrapper),
		)
	}

	override fun getItemCount(): Int = items?.size ?: 0
}
