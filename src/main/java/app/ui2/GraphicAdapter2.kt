/*
 * Lists GraphicModel items in a RecyclerView, sizes each row, loads its image with Glide and marks
 * paid items for non-subscribers. The view type follows subType: FREE and PREMIUM rows inflate
 * item_graphic_layout, and any other subType inflates item_progress. A tap on a non-LOAD row sends
 * the item to the ColorChangeListener. Paging works on the shared models list: addNewItems appends
 * unseen items without notifying, notifyChanged redraws everything, and removeLoader drops a
 * trailing LOAD row.
 */
package app.ui2

import com.bumptech.glide.load.engine.DiskCacheStrategy

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import app.config.AppConfig
import app.listeners.ColorChangeListener
import app.resources2.DrawableIds
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import app.ui.SubscriptionType
import app.utils2.hideView
import app.utils2.setClickAction
import app.utils2.showView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.brirevio.design.digital.businessadsmaker.model.GraphicModel

class GraphicAdapter2(
    val context: Context,
    private val models: ArrayList<GraphicModel>,
    val type: String,
    private val padding: Int,
    val listener: ColorChangeListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing field of isClickEnabled; it starts true, so rows accept taps from the start.
     */
    private var enabled: Boolean = true

    /** Click gate of the graphic rows (ItemClickHandler): off for 500 ms after a click. */
    var isClickEnabled: Boolean
        get() = enabled
        set(value) { enabled = value }

    /** Set while the next page is being requested, so scrolling does not ask for it twice. */
    var isLocked: Boolean = false

    /** The listed graphics, and a full redraw of the rows. */
    val dataList: ArrayList<GraphicModel>
        get() = models

    fun notifyChanged() = notifyDataSetChanged()
    /**
     * Fixed false, so Graphics rows always take the padding branch in onBindViewHolder.
     */
    private val centerCrop: Boolean = false
    /**
     * Set by the first addNewItems run and never cleared in this class, so later calls leave
     * models unchanged.
     */
    private var listUpdated = false
    /**
     * True after removeLoader has taken off a trailing LOAD row; addNewItems sets it back to
     * false.
     */
    private var loaderRemoved = false


    override fun getItemCount(): Int = models.size
    /**
     * Example: a LOCKED or LOAD item returns 2, which onCreateViewHolder maps to item_progress.
     */
    override fun getItemViewType(i: Int): Int = when (models[i].subType) {
        SubscriptionType.FREE -> 0
        SubscriptionType.PREMIUM -> 1
        else -> 2
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val s = holder as GraphicHolder
        val model = models[i] as GraphicModel
        val back = model.subType
        // A ConstraintLayout ratio string, width to height, so 1:1 makes the sized views square.
        val placeholderSize = "1:1"
        holder.itemView.apply {
            // Every subType other than FREE, PREMIUM and LOCKED skips this sizing step.
            if (back == SubscriptionType.FREE || model.subType == SubscriptionType.PREMIUM || model.subType == SubscriptionType.LOCKED) {
               if (type == "Graphics"){
                   if (centerCrop) {
                       findViewById<ImageView>(ResourceIds.iv_show_graphic).scaleType = ImageView.ScaleType.CENTER_CROP
                       findViewById<ImageView>(ResourceIds.iv_show_graphic).setPadding(0, 0, 0, 0)
                   } else {
                       findViewById<ImageView>(ResourceIds.iv_show_graphic).setPadding(padding, padding, padding, padding)
                   }
               }else{
                   // Other list types make bgImg and cardView2 square by copying cl_main_root's
                   // constraints, changing the ratios and applying them back, and then centre-crop
                   // the image.
                   val imageLayoutParams = ConstraintSet()
                   imageLayoutParams.clone(findViewById<ConstraintLayout>(ResourceIds.cl_main_root))
                   imageLayoutParams.setDimensionRatio(findViewById<ImageView>(ResourceIds.bgImg).id,placeholderSize )
                   imageLayoutParams.setDimensionRatio(findViewById<CardView>(ResourceIds.cardView2).id, placeholderSize )
                   imageLayoutParams.applyTo(findViewById<ConstraintLayout>(ResourceIds.cl_main_root))
                   findViewById<ImageView>(ResourceIds.iv_show_graphic).scaleType = ImageView.ScaleType.CENTER_CROP
               }
            }
            // Prefers the thumbnail and falls back to the full image when thumb_image is empty.
            var imageUrl: String? = if (model.thumb_image == "") model.image else model.thumb_image

            when (model.subType) {
                SubscriptionType.LOCKED -> {
                    findViewById<View>(ResourceIds.iv_permium).hideView()
                    // The image loads at 200 by 200 pixels with no disk cache. Both listener
                    // methods return false, so Glide still puts the result or error into the
                    // ImageView itself.
                    Glide.with(findViewById<ImageView>(ResourceIds.iv_show_graphic).context).load(imageUrl).
                    override(200, 200).diskCacheStrategy(DiskCacheStrategy.NONE).addListener(object :
                            RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?, model: Any?,
                            target: Target<Drawable>, isFirstResource: Boolean
                        ): Boolean {
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable, model: Any,
                            target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean
                        ): Boolean {
                            return false
                        }

                    }).into(findViewById<ImageView>(ResourceIds.iv_show_graphic))
                    // Subscribers see no badge. Otherwise coins equal to 100 shows the watch icon,
                    // and it is checked before is_premium, so an item with both gets the watch
                    // icon; is_premium alone gets the pro icon.
                    if (AppConfig.isSubscribed) {
                        findViewById<View>(ResourceIds.iv_permium).hideView()
                    } else {
                        if (model.coins == 100) {
                            findViewById<View>(ResourceIds.iv_permium).showView()
                            findViewById<ImageView>(ResourceIds.iv_permium).setImageResource(DrawableIds.ic_watch)
                        } else if (model.is_premium) {
                            findViewById<ImageView>(ResourceIds.iv_permium).setImageResource(DrawableIds.ic_pro)
                            findViewById<View>(ResourceIds.iv_permium).showView()
                        } else {
                            findViewById<View>(ResourceIds.iv_permium).hideView()
                        }
                    }
                }
                // Same load and badge rules as LOCKED, except that the badge is not hidden before
                // the load starts.
                SubscriptionType.PREMIUM -> {
                    Glide.with(findViewById<ImageView>(ResourceIds.iv_show_graphic).context).load(imageUrl).
                    override(200, 200).diskCacheStrategy(DiskCacheStrategy.NONE).addListener(object :
                            RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?, model: Any?,
                            target: Target<Drawable>, isFirstResource: Boolean
                        ): Boolean {
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable, model: Any,
                            target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean
                        ): Boolean {
                            return false
                        }

                    }).into(findViewById<ImageView>(ResourceIds.iv_show_graphic))
                    if (AppConfig.isSubscribed) {
                        findViewById<View>(ResourceIds.iv_permium).hideView()
                    } else {
                        if (model.coins == 100) {
                            findViewById<View>(ResourceIds.iv_permium).showView()
                            findViewById<ImageView>(ResourceIds.iv_permium).setImageResource(DrawableIds.ic_watch)
                        } else if (model.is_premium) {
                            findViewById<ImageView>(ResourceIds.iv_permium).setImageResource(DrawableIds.ic_pro)
                            findViewById<View>(ResourceIds.iv_permium).showView()
                        } else {
                            findViewById<View>(ResourceIds.iv_permium).hideView()
                        }
                    }
                }
                else ->{
                    // Rows of any other subType drop the card shadow and give cardView2 the item's
                    // own size ratio, for example 16:9 for a wide card, or 1:1 when size is empty.
                    findViewById<CardView>(ResourceIds.mainCardView).cardElevation = 0f
                    val imageLayoutParams = ConstraintSet()
                    imageLayoutParams.clone(findViewById<ConstraintLayout>(ResourceIds.clImageLayout1))
                    imageLayoutParams.setDimensionRatio(findViewById<CardView>(ResourceIds.cardView2).id,
                        if (model.size == "") placeholderSize else model.size)


                    imageLayoutParams.applyTo(findViewById<ConstraintLayout>(ResourceIds.clImageLayout1))
                }
            }
            if (model.subType != SubscriptionType.LOAD) {
                // i is the position at bind time, and the range check stops a stale row from
                // firing after models has shrunk, for example through removeLoader. listener is
                // declared nullable but must be set for this tap to work.
                findViewById<View>(ResourceIds.iv_show_graphic).setClickAction {
                    if (i >= 0 && i < models.size) {
                        (listener as ColorChangeListener).onColorChange(model.image, model)
                    }
                }
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        // Types 0 and 1 share one layout; the premium badge is decided during binding, not by
        // layout.
        return GraphicHolder(when (i) {
            0 -> LayoutInflater.from(parent.context).inflate(LayoutRes.item_graphic_layout, parent, false)
            1 -> LayoutInflater.from(parent!!.context)
                .inflate(LayoutRes.item_graphic_layout, parent, false)

            else -> LayoutInflater.from(parent!!.context)
            .inflate(LayoutRes.item_progress, parent, false)

        })
    }



    /**
     * Skips null entries and any item that models already contains by equals. It does not notify,
     * so the rows only change after notifyChanged or another notify call.
     */
    fun addNewItems(unInsertedItemList: ArrayList<GraphicModel>) {
        Log.d("TAG", "notifyChanges: 1 " + unInsertedItemList.size)
        if (!listUpdated) {
            loaderRemoved = false
            Log.d("TAG", "notifyChanges: 2 " + unInsertedItemList.size)
            unInsertedItemList.forEach { item ->
                if (item != null) {
                    Log.d("TAG", "notifyChanges: 3 " + models.size)
                    if (!models.contains((item))) {
                        Log.d("TAG", "notifyChanges: 5 " + models.size)
                        models.add(item)
                    }
                }
            }
            listUpdated = true
        }

    }

    fun removeLoader() {
        // models must be non-empty, because an empty list makes lastIndex -1. Only a trailing LOAD
        // item is removed, with a single-row removal notice.
        val lastIndex = models.size - 1
        if(models[lastIndex]!=null && models[lastIndex].subType == SubscriptionType.LOAD) {
            models.removeAt(lastIndex)
            loaderRemoved = true
            notifyItemRangeRemoved(lastIndex, 1)
        }
    }


}
