/*
 * Backs a RecyclerView grid of ImageDataModel items and picks each row's layout from the item's
 * subType. Binding a FREE or PREMIUM row starts a Glide load of the adapter-wide path into an
 * ImageLoadTarget. That target shows the bitmap, then chains the item's own mask image, which sets
 * maskLoaded. LOAD rows serve as the loading footer: they get no click listener, and
 * removeLoadingItem drops one from the end. ShapeLiveDataObserver writes itemsAppended so that a
 * page is appended to items only once.
 */
package app.welbetix.frames

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import clicks.FrameClickListener
import com.bumptech.glide.Glide
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.model.ImageDataModel
import app.ui.SubscriptionType

class FrameAdapter(
    val context: Context,
    val path: String,
    val items: ArrayList<ImageDataModel>,
    val clickHandler: ShapeActionHandler
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var maskLoaded = false
    val TAG = "frameAdapter"
    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * FREE maps to 0, PREMIUM to 1, and any other subType, LOAD included, to 2; onCreateViewHolder
     * gives the frame layout only to 0.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        when (item.subType) {
            SubscriptionType.FREE -> return 0
            SubscriptionType.PREMIUM -> return 1
            else -> return 2
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val vh = holder as FrameViewHolder

        val constantItem = items[position]
        when (constantItem.subType) {
            SubscriptionType.FREE, SubscriptionType.PREMIUM -> {

                vh.itemView.findViewById<CardView>(R.id.cardView).setCardBackgroundColor(
                    ContextCompat.getColor(
                        context, R.color.bg_gray
                    )
                )

                // Every row loads the same path, scaled to 200 by 200; this constructor's argument
                // order makes a type 1 target, which then starts the per-item mask load.
                Glide.with(vh.itemView.context).asBitmap().load(path).override(
                    200, 200
                )
                    .into(ImageLoadTarget(vh, constantItem, this))


            }
            else -> {}

        }

        if (constantItem.subType != SubscriptionType.LOAD) {
            vh.itemView.setOnClickListener(
                FrameClickListener(
                    9,
                    this,
                    constantItem
                )
            )
        }
    }


    var itemsAppended: Boolean = false

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View



        if (viewType == 0) itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.layout_frame_item, parent, false)
        else itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.item_progress, parent, false);

        return FrameViewHolder(itemView)
    }




    fun removeLoadingItem() {
        val lastIndex = items.size - 1

        // Callers in this package call this only when items is non-empty, since lastIndex is -1 on
        // an empty list; with 21 items and a LOAD at index 20, index 20 is removed and one item is
        // notified as removed.
        if (items[lastIndex] != null && items[lastIndex].subType == SubscriptionType.LOAD) {
            items.removeAt(lastIndex)
            notifyItemRangeRemoved(lastIndex, 1)
        }


    }

    var hasMore = true


}
