/*
 * Shows a grid of ImageDataModel items, giving each item one of four row layouts. getItemViewType
 * maps an item to a view type, and onCreateViewHolder inflates the layout for that type. For ad
 * slots, onCreateViewHolder also starts a native ad load through adViewModel and observes its
 * LiveData. onBindViewHolder branches on the item's subType to set the card colour, the aspect
 * ratio, the thumbnail and a click callback. Ad slots are filled only by those observers, never by
 * binding.
 */
package app.ui2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.ui2.ConstantFactory
import app.ads2.NativeAdManager
import ads.nativead.ContextViewModel
import paint.brush.ui.ObserverAdapter
import com.brirevio.design.digital.businessadsmaker.databinding.LayoutNativeAdRcvBinding as TabLayout2
import app.core.TaggedDispatcher
import app.creation.ModelIntentCallback
import app.utils2.ViewUtils
import app.listeners.ImageLoadListener
import app.search3.ActionCallback
import app.sticker2.AdActionHandler
import app.ui.SubscriptionType
import app.utils.AppUtils
import viewmodel.NativeAdViewModel
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.ads.natives.AdNativeGrid
import com.brirevio.design.digital.businessadsmaker.fragments.CardItemFragment
import com.brirevio.design.digital.businessadsmaker.model.ImageDataModel
import java.util.Locale

class ImageGridAdapter(
    val adViewModel: NativeAdViewModel,
    val fragment: CardItemFragment,
    val activity: FragmentActivity,
    recyclerView: RecyclerView,
    mList: ArrayList<ImageDataModel>,
    val clickListener: ModelIntentCallback,
    @JvmField val adLoader: AdActionHandler
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var hasLoaded = false

    /** The subscription state the screen last reported to the list. */
    var isSubscribed = false

    /** Whether the first page's items were already added to [items]. */
    var isItemsAdded = false

    /**
     * The launch handler under the name the item click callbacks use.
     */
    val adActionHandler: AdActionHandler get() = adLoader
    /**
     * This is the constructor's list itself, not a copy, so items the caller adds or removes
     * change getItemCount.
     */
    val items: ArrayList<ImageDataModel> = mList
    var firstBind = true
    /**
     * Built on first access, which is the first ad holder created, and then shared by every later
     * ad holder.
     */
    val manager = lazy { ConstantFactory(0).invoke() }
    val vm = lazy { ContextViewModel(activity) }


    /**
     * The ratio check takes precedence over subType. A FREE item with ratio "A:D" is type 3, a
     * PREMIUM item with ratio "4:5" is type 1, and a NATIVE_AD item with ratio "9:16" falls to
     * type 2.
     */
    override fun getItemViewType(position: Int): Int {
        // a ratio of "A:D" marks a native ad slot
        return if (items[position].ratio=="A:D") 3 else when (items[position].subType) {
            SubscriptionType.FREE -> 0
            SubscriptionType.PREMIUM -> 1
            else -> 2
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        // Ad-slot holders are skipped, because their content comes from the observers attached in
        // onCreateViewHolder.
        if (viewType != 3) {
            val innerCatModel = items[position]
            val view = holder.itemView
            val cardView: CardView = view.findViewById(R.id.cardView2)
            cardView.setCardBackgroundColor(innerCatModel.backgroundColor)
            // This switches on subType, not on view type. A NATIVE_AD case is reached only by
            // items created as type 2, and any subType other than the three named ones takes the
            // last branch.
            when (innerCatModel.subType) {
                SubscriptionType.NATIVE_AD -> {
                    // Cloning the current constraints and applying them again on each bind makes
                    // sure a recycled view takes this item's ratio, not the previous one's.
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(view.findViewById<ConstraintLayout?>(R.id.clImageLayout))
                    constraintSet.setDimensionRatio(
                        view.findViewById<ConstraintLayout>(R.id.frameLayout).id,
                        innerCatModel.ratio
                    )
                    constraintSet.applyTo(view.findViewById<ConstraintLayout?>(R.id.clImageLayout))
                    view.findViewById<TextView>(R.id.uid).text =
                        innerCatModel.uid.toString() + " " + innerCatModel.name
                    ViewUtils.log(innerCatModel.thumb_image, "ABCD")


                    Glide.with(view.context).load(innerCatModel.thumb_image)
                        .listener(ImageLoadListener(innerCatModel, 3))
                        .into(
                            view.findViewById<ImageView>(R.id.ivSubCategoryImageFree)
                        )


                    // Lowercasing with Locale.ROOT matches "VIDEO" or "Video" on any device
                    // locale. The else branch hides the icon again on recycled views.
                    if (innerCatModel.type.lowercase(Locale.ROOT) == "video") {
                        ViewUtils.show(view.findViewById<View>(R.id.iv_video_icon))
                    } else {
                        ViewUtils.hide(view.findViewById<View>(R.id.iv_video_icon))
                    }
                }

                SubscriptionType.FREE -> {
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(view.findViewById<ConstraintLayout?>(R.id.clImageLayout1))
                    constraintSet.setDimensionRatio(
                        view.findViewById<ConstraintLayout>(R.id.frameLayout).id,
                        innerCatModel.ratio
                    )
                    constraintSet.applyTo(view.findViewById<ConstraintLayout?>(R.id.clImageLayout1))

                    // Free rows hide the premium badge and show the lock overlay with the item's
                    // ad count.
                    ViewUtils.hide(view.findViewById<View>(R.id.iv_permium))

                    ViewUtils.show(view.findViewById<View>(R.id.clLock))

                    (view.findViewById<View?>(R.id.tv_ad_count) as TextView).text =
                        innerCatModel.numOfAds.toString()

                    Glide.with(activity)
                        .load(
                            innerCatModel.thumb_image
                        )
                        .listener(ImageLoadListener(innerCatModel, 3))
                        .into(
                            view.findViewById<ImageView>(R.id.ivSubCategoryImage)
                        )
                }

                SubscriptionType.PREMIUM -> {
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(view.findViewById<ConstraintLayout?>(R.id.clImageLayout1))
                    constraintSet.setDimensionRatio(
                        view.findViewById<ConstraintLayout>(R.id.frameLayout).id,
                        innerCatModel.ratio
                    )
                    constraintSet.applyTo(view.findViewById<ConstraintLayout?>(R.id.clImageLayout1))
                    (view.findViewById<View?>(R.id.iv_uid) as TextView).text =
                        innerCatModel.uid.toString() + " " + innerCatModel.name
                    Glide.with(activity)
                        .load(
                            innerCatModel.thumb_image
                        )
                        .listener(ImageLoadListener(innerCatModel, 3))
                        .into(
                            view.findViewById<ImageView>(R.id.ivSubCategoryImage)
                        )
                }

                else -> {
                    // In this branch the ratio is applied to cardView2 inside frameLayout, and no
                    // image is loaded.
                    val constraintSet = ConstraintSet()
                    constraintSet.clone(view.findViewById<ConstraintLayout?>(R.id.frameLayout))
                    constraintSet.setDimensionRatio(
                        view.findViewById<CardView>(R.id.cardView2).id,
                        if (innerCatModel.size == "") "1:1" else innerCatModel.size
                    )
                    constraintSet.applyTo(view.findViewById<ConstraintLayout?>(R.id.frameLayout))
                }
            }
            // The listener is replaced on every bind and captures the position and holder from
            // that bind. If items shift without a rebind, the callback still points at the old
            // index.
            ViewUtils.setOnClick(view.findViewById(R.id.cardView2), ActionCallback(
                innerCatModel,
                this,
                holder,
                position,
                2
            )
            )
        }

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder = when (viewType) {
            3 -> {
                // The ad layout is inflated without a parent, and the ad-slot branch returns its
                // holder directly instead of falling through.
                val binding = TabLayout2.inflate(activity.getLayoutInflater())
                val view = binding.root
                val holder = GridHolder(view as MaterialCardView)
                holder.binding = binding
                // Both flags must be on to load an ad. Otherwise the slot keeps its place in the
                // grid with its ad view hidden.
                if (AppUtils.isNativeAdEnabled && AppUtils.isAdsEnabled) {
                    // Each time a type 3 holder is created, the one shared adViewModel is
                    // initialized again and asked for a new "MAIN" ad.
                    val state = TaggedDispatcher(
                        manager.value, vm.value
                    )

                    adViewModel.initialize(state, activity)
                    adViewModel.loadAd("MAIN", NativeAdManager.adUnitId8)

                    // The observers are tied to the lifecycle of the fragment's view, so they are
                    // removed with the grid that holds this holder. Until then, every result
                    // updates this holder.
                    adViewModel.loadingLiveData.observe(fragment.viewLifecycleOwner, ObserverAdapter({ isLoading: Any? ->
                        if (isLoading == true) {
                            ViewUtils.show(holder.binding.shimmer)
                        } else {
                            ViewUtils.hide(holder.binding.shimmer)
                        }
                    }, 16))

                    // Every result is handed to an AdGridCallback built with this holder, so it
                    // fills this holder's ad view.
                    adViewModel.resultLiveData.observe(fragment.viewLifecycleOwner, ObserverAdapter({ result: Any? ->
                        AdGridCallback(holder, 0).invoke(result)
                    }, 16))
                } else {
                    (binding.adGrid as AdNativeGrid).visibility = View.GONE
                }

                return holder
            }

            // Type 0 gets the free layout and type 1 gets the premium-lock layout. Type 2 and any
            // other value get item_progress.
            0 -> PlainRowHolder(
                LayoutInflater.from(activity).inflate(R.layout.item_image_list, parent, false)
            )

            1 -> PlainRowHolder(
                LayoutInflater.from(activity)
                    .inflate(R.layout.item_image_list_permium_lock, parent, false)
            )

            else -> PlainRowHolder(
                LayoutInflater.from(activity).inflate(R.layout.item_progress, parent, false)
            )
        }

        return holder
    }
}
