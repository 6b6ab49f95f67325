package app.welbetix.frames

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Row holder of [FrameAdapter]; the rows look their views up by id when bound. */
class FrameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
