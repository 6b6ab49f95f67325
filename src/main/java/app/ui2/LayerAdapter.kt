/*
 * Lists the canvas's stickers as layer rows that can be selected, locked, hidden and dragged.
 * onCreateViewHolder makes HolderDrag rows owned by this adapter; onBindViewHolder fills a row's
 * thumbnail, lock and eye state from its sticker and wires the row's listeners, which reach the
 * canvas through selectionListener, onDone and the drag helpers. updateStickers replaces the
 * shared stickers list, prepares each sticker's path off the main thread and redraws the whole
 * list after a fixed delay.
 */
package app.ui2

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import callback.SelectionListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.brirevio.design.digital.businessadsmaker.R
import app.utils2.logD
import app.utils2.setSafeClick
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.sticker2.StickerItemView as Sticker

class LayerAdapter(
    val context: BaseActivity,
    val stickers: MutableList<Any>,
    val selectionListener: SelectionListener,
    val onMove: (Any?, Any?, Any?) -> Unit,
    val onDone: ()->Unit,
    val onClick: (Any?) -> Any?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * selectedIndex is the row last chosen by a tap, lastIndex the one chosen before it; both
     * start at -1 with nothing selected.
     */
    var selectedIndex: Int = -1
    var lastIndex: Int = -1

    /** Position the current drag started from; -1 while no row is dragged. */
    var dragStart: Int = -1

    /** The dragged row was dropped: the next drag starts afresh. */
    fun endDrag() {
        dragStart = -1
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun getItemCount(): Int {
        return stickers.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as HolderDrag
        val sticker = stickers[position] as Sticker
        // Each bind resets the row to not draggable before it is refilled.
        holder.setDraggable(false)
        if (sticker.isTextSticker) {
            // A text sticker shows its layer bitmap directly; a null or recycled bitmap leaves the
            // image view with whatever it showed before.
            sticker.getBitmapLayer().let { bitmap ->
                if (bitmap != null && !bitmap.isRecycled) {
                    holder.itemView.findViewById<ImageView>(R.id.layer_iv_sticker)
                        .setImageBitmap(bitmap)
                }
            }
        } else {
            // Other stickers load from strPath when it is a String, else from the layer bitmap as
            // a Drawable; any exception is printed and the row keeps its previous image.
            try {
                if (sticker.strPath is String) {
                    logD("Src Paht: ${sticker.strPath}")
                    Glide.with(holder.owner.context)
                        .load(sticker.strPath)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into(holder.itemView.findViewById<ImageView>(R.id.layer_iv_sticker))
                } else {
                    Glide.with(holder.owner.context)
                        .`as`(Drawable::class.java)
                        .load(sticker.getBitmapLayer())
                        .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA))
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .into(holder.itemView.findViewById<ImageView>(R.id.layer_iv_sticker))
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }

        if (sticker.mLocked) {
            holder.itemView.findViewById<ImageView>(R.id.layer_ibv_lock)
                .setImageResource(R.drawable.ic_lock_home)
        } else {
            holder.itemView.findViewById<ImageView>(R.id.layer_ibv_lock)
                .setImageResource(R.drawable.ic_unlock_home)
        }

        // Only VISIBLE counts; any other value dims the row and tags the eye as "gone" so the
        // next tap shows it.
        if (sticker.visibility == View.VISIBLE) {
            holder.itemView.findViewById<ImageButton>(R.id.layer_ibv_eye).tag = "visible"
            holder.itemView.alpha = 1.0f
        } else {
            holder.itemView.findViewById<ImageButton>(R.id.layer_ibv_eye).tag = "gone"
            holder.itemView.alpha = 0.4f
        }

        val stickerItemView = stickers[position] as Sticker
        // The index is looked up when the tap happens, not taken from position, so a row moved
        // since it was bound still reports where its sticker is now. The previous and new rows are
        // redrawn before the listener hears of the selection and selectedIndex is updated.
        holder.itemView.setSafeClick {
            val index = stickers.indexOf(stickerItemView)
            lastIndex = selectedIndex
            notifyItemChanged(lastIndex)
            notifyItemChanged(index)
            selectionListener.select(index, stickerItemView)
            selectedIndex = index
            Unit


        }
        //Handle Rv Drag Linstener
        holder.itemView.findViewById<ImageButton>(R.id.layer_ibv_swap)
            .setOnTouchListener(TouchListener(holder, stickerItemView, this))
        // Handle long click
        holder.itemView.setOnLongClickListener(
            LongClickListener(holder, stickerItemView, this))
        // Handle lock button click
        holder.itemView.findViewById<ImageButton>(R.id.layer_ibv_lock).setOnClickListener {
            // Locking updates both the sticker through setLock and its mLocked flag, swaps the
            // icon in place and then calls onDone on the adapter that owns the holder.
            holder.itemView.apply {
                if (stickerItemView.mLocked) {
                    stickerItemView.setLock(false)
                    stickerItemView.mLocked = false
                    (holder.itemView.findViewById<ImageView>(R.id.layer_ibv_lock) as ImageView).setImageResource(
                        R.drawable.ic_unlock_home
                    )
                } else {
                    stickerItemView.setLock(true)
                    stickerItemView.mLocked = true
                    (holder.itemView.findViewById<ImageView>(R.id.layer_ibv_lock) as ImageView).setImageResource(
                        R.drawable.ic_lock_home
                    )
                }
                holder.owner.onDone.invoke()
            }
        }

        // Handle eye button click
        holder.itemView.findViewById<ImageButton>(R.id.layer_ibv_eye)
            .setOnClickListener(ClickHandler(stickerItemView, holder, this, 0))
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(
            R.layout.item_layout_layer_row, parent, false
        )

        return HolderDrag(this, view)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateStickers(sticker: List<Any>) {
        // All work runs in a coroutine on the main dispatcher, so callers return before the list
        // changes.
        CoroutineScope(Dispatchers.Main).launch {
            // The list shown is the one handed in (the canvas's stickers, or this list to rebuild).
            if (sticker !== stickers) {
                stickers.clear()
                stickers.addAll(sticker)
            }
            sticker.forEach { item ->
                if (item is Sticker) {
                    // Each sticker's path is set on the default dispatcher: a String strPath is
                    // used as is, otherwise the sticker's bitmap is rebuilt and saved under a key
                    // made from its identity hash code.
                    CoroutineScope(Dispatchers.Default).launch {
                        if (item.strPath is String) {
                            item.path = item.strPath
                        } else {
                            item.createBitmapFromStickerItemView()
                            val path =
                                saveInternalStorageStickerPath(
                                    this@LayerAdapter.context,
                                    System.identityHashCode(item).toString(), item.getBitmapLayer()
                                )
                            item.path = path
                        }
                    }
                }
            }
            // The background jobs are not joined; the list is redrawn after 500 ms whether or not
            // every path has been written.
            delay(500)
            notifyDataSetChanged()
        }
    }

    /** Rebuilds the layer thumbnails of the stickers already listed and redraws the list. */
    fun refresh() = updateStickers(stickers)
}
