/*
 * The binding is lateinit, so reading it before assignment throws
 * UninitializedPropertyAccessException.
 */
package app.ui2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.data.CalenderItemBinding

/**
 * Row of one trending day (CategoryAdapter kind 0); [binding] holds its views and is set right after
 * construction.
 */
class CalendarViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    lateinit var binding: CalenderItemBinding
}
