package app.scroll

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The view holder all of the app's list adapters create; subclasses keep the row's binding.
 */
open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
