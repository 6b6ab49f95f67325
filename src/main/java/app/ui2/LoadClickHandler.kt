/*
 * RecyclerView adapter for a list of GraphicModel entries, where FREE and PREMIUM items show as
 * graphic cards and any other subtype shows as a progress row. getItemViewType turns the subtype
 * into a view type, onCreateViewHolder inflates the matching layout, and onBindViewHolder shapes
 * the card, loads the thumbnail with Glide, sets the premium badge and attaches the tap handler.
 * Taps pass through ItemClickHandler in mode 1, which can read and flip isClickEnabled on this
 * adapter. refresh rebinds every row after the list changes.
 */
package app.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView
import app.callbacks3.AppGlobals
import app.callbacks4.FolderSelectionListener
import app.config.AppConfig
import app.search3.ItemClickHandler
import app.ui.SubscriptionType
import app.utils2.ViewUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.model.GraphicModel

class LoadClickHandler(
    val context: Context,
    val items: ArrayList<GraphicModel>,
    val type:String,
    val padding: Int,
    val listener: FolderSelectionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Fixed at false, so "Graphics" rows always take the padded branch in onBindViewHolder.
     */
    val isCompact = false
    /**
     * Backing value of isClickEnabled; it starts true, so taps are accepted until something clears
     * it.
     */
    var animate = true

    /** Click gate of the graphic rows (ItemClickHandler mode 1). */
    var isClickEnabled: Boolean
        get() = animate
        set(value) { animate = value }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * FREE maps to 0, PREMIUM to 1, and every other subtype (LOAD included) to 2, which
     * onCreateViewHolder inflates as a progress row.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position].subType) {
            SubscriptionType.FREE -> 0
            SubscriptionType.PREMIUM -> 1
            else -> 2
        }
    }

    override fun onBindViewHolder(h: RecyclerView.ViewHolder, position: Int) {
        // Every view type is built as a GraphicViewHolder, so this cast holds for progress rows
        // too.
        val item = h as GraphicViewHolder
        val model = items[position]
        var orientation = 4
        val iv = item.itemView
        var defaultRatio = "1:1"

        if (model.subType == SubscriptionType.FREE || model.subType == SubscriptionType.PREMIUM) {

            // "Graphics" lists only pad the image. Other list types reshape the card through a
            // ConstraintSet cloned from cl_main_root.
            if (type.equals("Graphics")) {
                if (isCompact) {
                    iv.findViewById<ImageView>(R.id.iv_show_graphic).scaleType =
                        ImageView.ScaleType.CENTER_CROP
                    iv.findViewById<ImageView>(R.id.iv_show_graphic).setPadding(0, 0, 0, 0)
                } else {
                    iv.findViewById<ImageView>(R.id.iv_show_graphic).setPadding(
                        padding,
                        padding,
                        padding,
                        padding
                    )
                }
            } else {

                val constraintSet = ConstraintSet()
                constraintSet.clone(iv.findViewById<ConstraintLayout>(R.id.cl_main_root))
                // A size of "16:9" splits into ["16", "9"] and gives orientation 2. A size with no
                // colon leaves orientation at 4, and a part that is not an integer makes toInt
                // throw NumberFormatException.
                val parts = items[position].size.split(":")
                // 2 = wider than tall, 3 = taller than wide, 4 = square or unknown
                if (parts.size > 1) {
                    orientation = if (parts[0].toInt() > parts[1].toInt()) {
                        2
                    } else if (parts[0].toInt() < parts[1].toInt()) {
                        3
                    } else {
                        4
                    }
                }

                if (orientation != 2 && orientation != 3) {
                    val lastTitle: String = AppGlobals.lastTitle
                }
                // Both views are set to a square ratio, whatever orientation was parsed above.
                constraintSet.setDimensionRatio(iv.findViewById<ImageView>(R.id.bgImg).id,  "1:1")

                constraintSet.setDimensionRatio(iv.findViewById<CardView>(R.id.cardView2).id, "1:1")
                // The cloned constraints have no effect until they are applied back to the same
                // layout.
                constraintSet.applyTo(iv.findViewById<ConstraintLayout>(R.id.cl_main_root))

                iv.findViewById<ImageView>(R.id.iv_show_graphic).scaleType =
                    ImageView.ScaleType.CENTER_CROP
            }


        }
        // The thumbnail is preferred when present; an empty thumb_image falls back to the full
        // image.
        var path = model.image
        if (model.thumb_image != "") {
            path = model.thumb_image
        }
        // With NONE, Glide writes nothing to its disk cache, so a rebind reloads from the source
        // unless the image is still in memory.
        val cacheStrategy = DiskCacheStrategy.NONE
        when (model.subType) {

            SubscriptionType.PREMIUM -> {
                // The decode is sized to 200x200 px. Premium rows pass kind 0 to the listener and
                // free rows pass kind 1.
                Glide.with(iv.findViewById<ImageView>(R.id.iv_show_graphic).context)
                    .load(path)
                    .override(200,200)
                    .diskCacheStrategy(cacheStrategy)
                    .listener(ImageLoadListener2(item,0))
                    .into(iv.findViewById<ImageView>(R.id.iv_show_graphic))



                    // The badge only shows to users who are not premium. Coins of 100 show the
                    // watch icon, otherwise is_premium shows the pro icon, and otherwise the badge
                    // is hidden.
                    if (!AppConfig.isPremiumUser) {
                        if (model.coins == 100) {
                            ViewUtils.show(iv.findViewById(R.id.iv_permium))
                            iv.findViewById<ImageView>(R.id.iv_permium)
                                .setImageResource(R.drawable.ic_watch)
                        } else {
                            if (model.is_premium) {
                                iv.findViewById<ImageView>(R.id.iv_permium)
                                    .setImageResource(R.drawable.ic_pro)
                                ViewUtils.show(iv.findViewById(R.id.iv_permium))

                            } else {
                                ViewUtils.hide(iv.findViewById(R.id.iv_permium))
                            }
                        }

                } else {
                    ViewUtils.hide(iv.findViewById(R.id.iv_permium))
                }
            }

            SubscriptionType.FREE -> {
                Glide.with(iv.findViewById<ImageView>(R.id.iv_show_graphic).context)
                    .load(path)
                    .override(200,200)
                    .diskCacheStrategy(cacheStrategy)
                    .listener(ImageLoadListener2(item,1))
                    .into(iv.findViewById<ImageView>(R.id.iv_show_graphic))

                if (!AppConfig.isPremiumUser) {
                    if (model.coins == 100) {
                        ViewUtils.show(iv.findViewById(R.id.iv_permium))
                        iv.findViewById<ImageView>(R.id.iv_permium)
                            .setImageResource(R.drawable.ic_watch)
                    } else {
                        if (model.is_premium) {
                            iv.findViewById<ImageView>(R.id.iv_permium)
                                .setImageResource(R.drawable.ic_pro)
                            ViewUtils.show(iv.findViewById(R.id.iv_permium))

                        } else {
                            ViewUtils.hide(iv.findViewById(R.id.iv_permium))
                        }
                    }
                } else {
                    ViewUtils.hide(iv.findViewById(R.id.iv_permium))
                }
            }

            else -> {
                // Progress rows lose their card elevation, and cardView2 takes the model's size as
                // its ratio, or "1:1" when size is empty.
                iv.findViewById<CardView>(R.id.mainCardView).setCardElevation(0f)
                val constraintSet = ConstraintSet()
                constraintSet.clone(iv.findViewById<ConstraintLayout>(R.id.frameLayout))
                constraintSet.setDimensionRatio(
                    iv.findViewById<CardView>(R.id.cardView2).id,
                    if (model.size != "") model.size else defaultRatio
                )
                constraintSet.applyTo(iv.findViewById<ConstraintLayout>(R.id.frameLayout))

            }
        }


        // Any row whose subtype is not LOAD gets the tap handler, including rows that used the
        // progress layout.
        if (model.subType != SubscriptionType.LOAD) {

            ViewUtils.onClick(iv.findViewById(R.id.iv_show_graphic),ItemClickHandler(this,model,position,1))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v: View
        // View types 0 and 1 both inflate item_graphic_layout; anything else inflates
        // item_progress.
        v = when (viewType) {
            0 -> LayoutInflater.from(parent.context)
                .inflate(R.layout.item_graphic_layout, parent, false)

            1 -> LayoutInflater.from(parent.context)
                .inflate(R.layout.item_graphic_layout, parent, false)

            else -> LayoutInflater.from(parent.context)
                .inflate(R.layout.item_progress, parent, false)
        }

        return GraphicViewHolder(v)
    }

    var isSelecting = false

    /** Whether the first page was already merged into the list. */
    var initialLoaded = false

    /** Rebinds every row (after the list was cleared or its items marked free). */
    fun refresh() = notifyDataSetChanged()
}
