/*
 * RecyclerView adapter for a list of photos or videos grouped under date headers, where a header
 * is an item flagged isHeader. Header rows show the date and a group checkbox. Other rows set
 * their aspect ratio, video and action icons, a selection checkbox and a Glide thumbnail, and
 * their tap, long-press and checkbox listeners all call back into this adapter. selectionMode
 * controls whether the checkboxes are visible, and setDateDeletable flags every row of one date at
 * once. startLoading cancels any running DateHeaderRefresher job before it launches a new one.
 */
package app.ui2

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import app.imageload.ImageRequestListener
import app.search2.SearchCallbackAdapter
import app.utils2.ViewUtils
import com.bumptech.glide.Glide
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.model.PhotoModel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PhotoAdapter(
    val fragment: androidx.fragment.app.FragmentActivity,
    val items: ArrayList<PhotoModel?>?,
    val type: String,
    val listener: SearchCallbackAdapter
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Converted to whole pixels; used as inner padding so sticker thumbnails sit inset in their
     * cell.
     */
    val thumbSize =
        fragment.resources.getDimension(R.dimen.square4).toInt()


    override fun getItemCount(): Int {
        // A null items list throws NullPointerException here, because the list is unwrapped before
        // any bind.
        return items!!.size
    }

    override fun getItemViewType(position: Int): Int {
        // A header with an empty date gets view type 2, so it is inflated with the photo or video
        // layout but is still bound through the header branch below.
        return if (items!![position]!!.isHeader && items[position]!!.date != "") {
            1
        } else {
            2
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (items == null) {
            return
        }
        if (items!![position]!!.isHeader) {
            val viewHolder = holder as ItemViewHolder

            viewHolder.tvDate?.text = items!![position]!!.date
            viewHolder.cbDate?.isChecked = items!![position]!!.isDeletable
            if (selectionMode) {

                viewHolder.cbDate?.visibility = View.VISIBLE
            } else {
                viewHolder.cbDate?.visibility = View.GONE
            }

            viewHolder.cbDate?.setOnClickListener(PhotoItemClickListener(viewHolder,this,position))
        } else {
            val viewHolder = holder as ItemViewHolder

            val constraintSet = ConstraintSet()
            constraintSet.clone(viewHolder.clRoot)
            Log.d("MyPhotosAdapter", "onBindViewHolder: 123456${items!![position]!!.ratio}")
           // The ratio "364:45" is swapped for "360:137"; every other ratio string is applied to
           // ratioView unchanged.
           if(items!![position]!!.ratio=="364:45")
           {
               constraintSet.setDimensionRatio(viewHolder.ratioView!!.id,"360:137")
           }
            else
           {
               constraintSet.setDimensionRatio(viewHolder.ratioView!!.id,items!![position]!!.ratio)
           }

            constraintSet.applyTo(viewHolder.clRoot)
            if (items!![position]!!.isVideo) {
                viewHolder.ivVideo?.let { ViewUtils.show(it) }
            } else {
                viewHolder.ivVideo?.let { ViewUtils.hide(it) }
            }
            // The action icon is hidden first so that a recycled view does not keep it from an
            // earlier row; it is shown again only when id is not -1.
            viewHolder.ivAction?.let { ViewUtils.hide(it) }
            if (items!![position]!!.id != -1) {
                viewHolder.ivAction?.let { ViewUtils.show(it) }
                viewHolder.ivAction?.let {
                    ViewUtils.onClick(it,ItemClickAction(this,position,2))
                }
            }

            if (selectionMode) {
                viewHolder.cbSelect?.visibility = View.VISIBLE
            } else {
                viewHolder.cbSelect?.visibility = View.GONE
            }
            viewHolder.cbSelect?.isChecked = items!![position]!!.isDeletable
            // Scale type and padding are reset on every bind so that a recycled view does not keep
            // the inset of an earlier sticker row.
            viewHolder.ivThumb?.scaleType = ImageView.ScaleType.FIT_XY
            viewHolder.ivThumb?.setPadding(0, 0, 0, 0)
            if (items!![position]!!.isSticker) {
                viewHolder.ivThumb?.setPadding(thumbSize, thumbSize, thumbSize, thumbSize)
                viewHolder.ivThumb?.scaleType = ImageView.ScaleType.CENTER_INSIDE
            }
            // tvDuration is only read for "video" lists, whose rows are inflated from rv_my_video.
            if (type.equals("video")) {
                viewHolder.itemView.findViewById<TextView>(R.id.tvDuration).text =
                    items!![position]!!.duration
            }


            // The decode is capped at 400x400 px, and ImageRequestListener gets kind 1 along with
            // this holder and adapter.
            Glide.with(fragment).load(items!![position]!!.path)
                .override(400, 400)
                .listener(ImageRequestListener(1,viewHolder,this)).into(viewHolder.ivThumb!!)
            viewHolder.cbSelect?.setOnClickListener(PhotoItemClickListener(this,position,viewHolder))

            viewHolder.ivThumb!!.setOnLongClickListener(LongClickAction(viewHolder,this,position))

            viewHolder.ivThumb!!.setOnClickListener(PhotoItemClickListener(this,viewHolder,position))

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: ItemViewHolder
        val v: View
        if (viewType == 1) {
            v =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.rv_my_photo_header, parent, false);
            // Headers are tagged "date", while photo and video rows are both tagged "image".
            v.tag = "date";
            viewHolder = ItemViewHolder(v)
        } else {
            if (type.equals("image")) {
                v =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.rv_my_photo, parent, false);
                v.tag = "image";
                viewHolder = ItemViewHolder(v)
            } else {
                v =
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.rv_my_video, parent, false);
                v.tag = "image";
                viewHolder = ItemViewHolder(v)
            }
        }
        return viewHolder
    }

    var isFirst = true

    @JvmField var selectionMode = false

    var loadJob: Job? = null

    /**
     * Keeping the job in loadJob lets the next call cancel a refresh that is still running. The
     * new one runs in GlobalScope, so it is not bound to the activity's lifecycle.
     */
    fun startLoading(position:Int) {
        loadJob?.cancel()
        progress = 0

        loadJob =
            GlobalScope.launch { DateHeaderRefresher(this@PhotoAdapter, position).refresh() }
    }

    var progress = 0

    // The names the row helpers (DateHeaderUpdater, PhotoItemClickListener) use for this
    // adapter's state.
    val photoList: ArrayList<PhotoModel?> get() = items!!
    val job: Job? get() = loadJob
    val context get() = fragment
    val activity get() = fragment
    val clickHandler get() = listener

    /**
     * Row of the date header that the last DateHeaderUpdater pass matched.
     */
    var headerPosition = -1

    /**
     * Cleared while a tapped photo is being opened, so a second tap is ignored until then.
     */
    var isClickEnabled = true



    /**
     * Same as setDateDeletable, under the name the row helpers call.
     */
    fun setGroupChecked(position: Int, checked: Boolean) = setDateDeletable(position, checked)

    /**
     * The date at position is compared with every row, headers included. For rows [H "Mon", P
     * "Mon", P "Mon", H "Tue"], position 0 flags rows 0 to 2. The full rebind then updates every
     * checkbox, and a position out of range throws.
     */
    fun setDateDeletable(position: Int, isDeletable: Boolean) {

        val s = items
        for (i1 in s!!.indices) {
            if (s[position]!!.date == s[i1]!!.date) {
                s[i1]!!.isDeletable = isDeletable
            }
        }



        notifyDataSetChanged()
    }
}
