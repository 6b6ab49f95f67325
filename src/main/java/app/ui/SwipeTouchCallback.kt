package app.ui

import app.scroll.DragCallback
import app.ui2.LayerAdapter
import app.ui2.HolderDrag
import app.callbacks3.ActionRunnable
import androidx.recyclerview.R.id as ResourceIds
import androidx.core.view.ViewCompat

import android.graphics.Color
import android.util.Log

import androidx.recyclerview.widget.RecyclerView

class SwipeTouchCallback(val adapter: LayerAdapter) : DragCallback() {
    init {
        cachedMaxSpeed = -1
    }
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        val view = viewHolder.itemView
        val elevation = view.getTag(ResourceIds.item_touch_helper_previous_elevation)
        if (elevation is Float) {
            ViewCompat.setElevation(view, elevation)
        }

        // The tag is cleared so a recycled view does not reapply a stale elevation.
        view.setTag(ResourceIds.item_touch_helper_previous_elevation, null)

        // Translation is reset because the dragged view may be reused at rest.
        view.setTranslationX(0.0f)
        view.setTranslationY(0.0f)

        // Check if the ViewHolder is an instance of HolderDrag
        if (viewHolder is HolderDrag) {
            Log.d("FATZ", "onRowClear")
            val holderDrag = viewHolder as HolderDrag
            val itemView = viewHolder.itemView
            itemView.setBackgroundColor(Color.TRANSPARENT)
            // Posted, so the adapter action runs after clearView returns rather than inside it.
            itemView.post( ActionRunnable(4, adapter, holderDrag))

        }
    }
}
