package app.ui2

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Row of one hashtag in AdsAdapter (layout item_layout_hashtag). */
class StickerMode(val adapter: AdsAdapter, view: View) : RecyclerView.ViewHolder(view)
