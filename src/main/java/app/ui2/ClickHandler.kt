/*
 * Routes a click to one of four behaviours chosen by view, casting data, holder and target to the
 * types that mode expects. Mode 0 toggles a layer's visibility; modes 1, 2 and the rest record the
 * holder's position as the adapter's selected index and then call that adapter's listener with the
 * target. A mismatched combination of arguments throws ClassCastException on the first cast.
 */
package app.ui2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.brirevio.design.digital.businessadsmaker.data.model.SubCategory
import app.sticker2.StickerItemView as Sticker
import app.ui2.AdsAdapter as StickerModeAdapter

class ClickHandler(
    private val data: Any,
    private val holder: RecyclerView.ViewHolder,
    private val target: Any,
    private val view: Int
): View.OnClickListener {
    override fun onClick(clickedView: View) {
       when(view){
           0 -> {
               val holder = holder as HolderDrag
               val sticker = data as Sticker
               val layerAdapter = target as LayerAdapter
               // The tag carries the state between taps: only the exact value visible hides the
               // layer, and any other tag, null included, shows it.
               when (clickedView.tag) {
                   "visible" -> {
                       clickedView.tag = "gone"
                       sticker.setVisible(false)
                       holder.itemView.alpha = 0.4f
                   }

                   else -> {
                       sticker.setVisible(true)
                       holder.itemView.alpha = 1f
                       clickedView.tag = "visible"
                   }
               }
               layerAdapter.onDone.invoke()
           }

           1 ->{

            val holder = holder as StickerMode
            val adapter = data as StickerModeAdapter
            adapter.selectedIndex = holder.position
            adapter.selectListener.onSelect(holder.position, target as String)
           }

           2 -> {
               val holder = holder as TagViewHolder
               val adapter = data as TagAdapter
               adapter.selectedIndex = holder.position
               adapter.selectListener.onItemClick(holder.position, target as String)
           }

           else -> {
               val holder = holder as SubCategoryTagHolder
               val adapter = data as SubCategoryAdapter
               adapter.selectedIndex = holder.position
               // The last mode passes only the SubCategory's id, not the object.
               adapter.callback.onCardSelected(holder.position,(target as SubCategory).id)
           }

       }
    }
}
