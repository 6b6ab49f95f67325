/*
 * Feeds a RecyclerView with search results held in a caller-owned ImageDataModel list, in one of
 * two modes. Type 0 is the main search and uses TextEffect holders; any other type is the query
 * search and uses QueryViewHolder. getItemViewType turns each item's subtype into a layout: FREE
 * and PREMIUM rows get a card binding, and every other subtype gets the progress card with no
 * binding. Binding sizes the card from the item's ratio, loads the thumbnail with Glide and
 * attaches a click handler. Items typed "A:D" instead request a native ad through viewModelNative,
 * whose LiveData observers are attached once and call AdBindCallback. addItems,
 * removeLoadingFooter and replaceItems change the same list in place and notify the adapter.
 */
package app.search3

import ads.nativead.ContextViewModel
import android.app.Activity
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.ads2.NativeAdManager
import app.core.TaggedDispatcher as GestureListener
import remote.RemoteAdSource as FragmentFactory
import app.resources2.DimenRes
import app.resources2.ResourceIds
import app.scroll.BaseViewHolder
import app.scroll.RecyclerAdapter
import app.ui.SubscriptionType
import app.util2.CommonHelpers
import app.utils.AppUtils
import com.brirevio.design.digital.businessadsmaker.databinding.FragmentSearchItemBinding as AdNativeBinding
import com.brirevio.design.digital.businessadsmaker.databinding.ItemProgressBinding as LoadingBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import paint.brush.ui.ObserverAdapter
import com.brirevio.design.digital.businessadsmaker.model.ImageDataModel
import app.config.AppConfig
import androidx.constraintlayout.widget.ConstraintSet





import viewmodel.NativeAdViewModel
import app.utils2.gone
import app.utils2.hide
import app.utils2.onClick
import app.utils2.show
import app.utils2.visible

/**
 * list is not copied: the adapter adds to it, removes from it and clears it, so the caller sees
 * every change. type is fixed for the adapter's lifetime and picks the same branch in every
 * method. listener and listenerMore are exposed below under two names each.
 */
class SearchAdapter(
    private val viewModelNative: NativeAdViewModel,
    private val lifecycleOwner: LifecycleOwner,
    private val mContext: Activity,
    private val list: ArrayList<ImageDataModel>,
    recycler: RecyclerView,
    private val listener: Callback3,
    private val listenerMore: Callback3,
    type: Int
) :
    RecyclerAdapter() {
    /**
     * 0 selects the main-search branch everywhere; any other value, 1 included, selects the
     * query-search branch, except in init, where only 1 skips setting isLoading.
     */
    val type: Int
    /**
     * addItems runs only while this is false and sets it true at the end, so only the first call
     * appends. Later calls do nothing unless something sets this back to false; replaceItems does
     * not.
     */
    var appended: Boolean = false
    var isEnabled: Boolean = true
    /**
     * Starts true for every type except 1. Query-mode addItems sets it false, and
     * removeLoadingFooter sets it true again after it drops the footer.
     */
    var isLoading: Boolean = false
    /**
     * Makes sure the two observers are attached to lifecycleOwner only once per adapter, even
     * though every ad placeholder bind makes a new ad request.
     */
    private var adObserversAdded: Boolean = false
    /**
     * Reassigned on every onCreateViewHolder, so it holds the last inflated view; each holder keeps
     * its own row's binding, and onBindViewHolder binds through that one.
     */
    @get:JvmName("bindingView") @set:JvmName("bindingView")
    lateinit var binding: AdNativeBinding
    /**
     * Both lazies are built on the first ad placeholder bind, and the same two instances are then
     * passed into every setup call.
     */
    private val adRequestLazy: Lazy<Any?>
    private val adListenerLazy: Lazy<Any?>

    /**
     * Both branches create the same two lazies; the only difference is that type 1 leaves
     * isLoading false. The dimension and display-metrics reads return values that are not stored.
     */
    init {
        this.type = type
        when(type){
            1 ->{
                adRequestLazy = lazy { FragmentFactory() }
                adListenerLazy = lazy { ContextViewModel(mContext) }
                mContext.resources.getDimension(DimenRes.square8)

                val displayMetrics = DisplayMetrics()
                (mContext.windowManager.defaultDisplay).getMetrics(displayMetrics)

                // Parses the first item's size ratio; the parsed values are not kept
                try {
                    // For a first item sized "3:4", this parses 3.0 and 4.0 and discards them. A
                    // size with no ':' throws IndexOutOfBounds, and "a:4" throws
                    // NumberFormatException; the catch prints both.
                    if (list.size > 0) {
                        val model = list[0]
                        if (model.getSize() != "") {
                            val xStr = model.getSize().split(":")[0]
                            val yStr = model.getSize().split(":")[1]

                            xStr.toFloat()
                            yStr.toFloat()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            else ->{
                isLoading = true
                adRequestLazy = lazy { FragmentFactory() }
                adListenerLazy = lazy { ContextViewModel(mContext) }
                mContext.resources.getDimension(DimenRes.square8)

                val displayMetrics = DisplayMetrics()
                (mContext.windowManager.defaultDisplay).getMetrics(displayMetrics)

                // Parses the first item's size ratio; the parsed values are not kept
                try {
                    if (list.size > 0) {
                        val model = list[0]
                        if (model.getSize() != "") {
                            val xStr = model.getSize().split(":")[0]
                            val yStr = model.getSize().split(":")[1]

                            xStr.toFloat()
                            yStr.toFloat()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Every type returns list.size, with no extra rows; the loading footer is an ordinary list
     * entry. Only type 0 logs the count.
     */
    override fun getItemCount(): Int {
        when(type){
            0 ->  {
                val size =list.size
                Log.d("MainSearchAdapter", "getItemCount: " + size)
                return size
            }
            1 ->  {return list.size }
            else ->return list.size
        }
    }

    /**
     * Both branches map the same way: FREE gives 0, PREMIUM gives 1, and every other subtype, such
     * as LOCKED or LOAD, gives 2. onCreateViewHolder inflates the progress card for 2.
     */
    override fun getItemViewType(position: Int): Int {
        when(type){
            0 ->  {
                return when (list[position].getSubType()) {
                    SubscriptionType.FREE -> {
                        0
                    }

                    SubscriptionType.PREMIUM -> {
                        1
                    }

                    else -> {
                        2
                    }
                }
            }
            else ->  {
                return when (list[position].getSubType()) {
                    SubscriptionType.FREE -> {
                        0
                    }

                    SubscriptionType.PREMIUM -> {
                        1
                    }

                    else -> {
                        2
                    }
                }
            }
        }

    }

    /**
     * Recycled holders keep the state from their previous row, so each bind sets visibility,
     * ratio, colour and click handler again instead of trusting the layout defaults.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (type) {
            0 -> {
                // Type never changes and onCreateViewHolder builds only TextEffect in this mode,
                // so this cast matches every holder the adapter created.
                val h = holder as TextEffect
                val holder1 = h.itemView
                val model = list[position]

                Log.d("MainSearchAdapter", "onBindViewHolder: " + model.is_premium)
                // The row's own views; the loading layout (view type 2) has no card to bind.
                val binding = h.binding ?: return

                // LOCKED items get view type 2 and the loading layout, so they return above.
                if ((list[position].getSubType() == SubscriptionType.FREE)
                    || (list[position].getSubType() == SubscriptionType.PREMIUM) || (list[position].getSubType() == SubscriptionType.LOCKED)

                ) {
                    // In main mode the premium badge view found by id is hidden on every card row;
                    // premium rows are not shown with it.
                    holder1.findViewById<View>(ResourceIds.iv_permium).hide()
                    // Lowercasing first means "Video" and "VIDEO" also show the video icon.
                    if (list[position].getType().lowercase().equals("video")) {
                        binding.videoIcon.show()
                    } else {
                        binding.videoIcon.hide()
                    }

                    // The ratio constraint is copied from the row's own layout, changed for the
                    // card and applied back. An empty size gives "1:1"; a size such as "9:16" is
                    // passed to the card as is.
                    val set = ConstraintSet()
                    set.clone(binding.constraintLayout)
                    if (list[position].getSize() == "") {
                        set.setDimensionRatio(binding.cardView.id, "1:1")
                    } else {
                        set.setDimensionRatio(binding.cardView.id, list[position].getSize())
                    }
                    set.applyTo(binding.constraintLayout)
                }

                // "A:D" items are placeholders for a native ad
                if (list[position].getType() == "A:D") {
                    // Any exception thrown in this ad branch, including a view that findViewById
                    // cannot find, is caught and printed, so the bind continues to the colour and
                    // click lines.
                    try {
                        binding.adContainer.visible()
                        binding.cardView.gone()

                        // Subscribed users never request ads; the other branch below drops the
                        // placeholder instead.
                        if (!AppConfig.isSubscribed) {


                            // Both the main-search switch and the global native switch must be on;
                            // if either is off, only the ad view is hidden and the empty container
                            // stays visible.
                            if (AppUtils.isMainSearchNativeEnabled && AppUtils.isNativeEnabled) {
                                // A new request is made on each bind of a placeholder; the two
                                // observers are registered once on lifecycleOwner.
                                viewModelNative.setup(GestureListener(adRequestLazy.value as FragmentFactory,adListenerLazy.value as ContextViewModel),mContext)
                                viewModelNative.requestNativeAd("VIEWACTIVITY", NativeAdManager.adUnitId8)
                                if (!adObserversAdded) {
                                    adObserversAdded = true
                                    viewModelNative.nativeAd.observe(lifecycleOwner, ObserverAdapter(AdBindCallback(this, 0),4))
                                    viewModelNative.adFailed.observe(lifecycleOwner, ObserverAdapter(AdBindCallback(this, 1),4))
                                }
                            } else {
                                binding.nativeAdFeature.gone()
                            }
                        } else {

                            // findViewById can return null here, and the safe call skips hiding in
                            // that case.
                            val bannerAdView =
                                holder1.findViewById<ConstraintLayout>(ResourceIds.frameLayoutads)
                            bannerAdView?.gone()

                            val cardView = holder1.findViewById<View>(ResourceIds.cardView2)
                            cardView.visible()

                            // Builds a probe item typed "A:D" and removes the first list entry
                            // equal to it by ImageDataModel.equals. When nothing matches, remove
                            // returns false and the list is unchanged.
                            val adModel = ImageDataModel()
                            adModel.setType("A:D")

                            list.remove(adModel)
                        }
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                } else {
                    // A recycled holder may have shown an ad before, so the container is hidden
                    // and the card is shown again.
                    try {
                        binding.adContainer.gone()
                        binding.cardView.visible()

                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }


                    // Only FREE and PREMIUM load a thumbnail. In this mode FREE hides premiumIcon,
                    // while PREMIUM leaves it in whatever state the recycled view had.
                    when (list[position].getSubType()) {
                        SubscriptionType.FREE -> {

                            binding.premiumIcon.hide()
                            // Glide scales the thumbnail to 400x400 and loads it into the view
                            // found by id. Returning false from both listener methods lets Glide
                            // deliver the image or the failure to the target as usual.
                            Glide.with(mContext)
                                .load(list[position].getThumb_image())
                                .listener(object : RequestListener<Drawable> {
                                    override fun onLoadFailed(
                                        e: GlideException?,
                                        model: Any?,
                                        target: Target<Drawable>,
                                        isFirstResource: Boolean
                                    ): Boolean {
                                        return false
                                    }

                                    override fun onResourceReady(
                                        resource: Drawable,
                                        model: Any,
                                        target: Target<Drawable>,
                                        dataSource: DataSource,
                                        isFirstResource: Boolean
                                    ): Boolean {
                                        return false
                                    }
                                })

                                .override(400, 400)
                                .into(holder1.findViewById<ImageView>(ResourceIds.ivSubCategoryImage))
                        }

                        SubscriptionType.PREMIUM -> {
                            Glide.with(mContext)
                                .load(list[position].getThumb_image())
                                .listener(object : RequestListener<Drawable> {
                                    override fun onLoadFailed(
                                        e: GlideException?,
                                        model: Any?,
                                        target: Target<Drawable>,
                                        isFirstResource: Boolean
                                    ): Boolean {
                                        return false
                                    }

                                    override fun onResourceReady(
                                        resource: Drawable,
                                        model: Any,
                                        target: Target<Drawable>,
                                        dataSource: DataSource,
                                        isFirstResource: Boolean
                                    ): Boolean {
                                        return false
                                    }
                                })

                                .override(400, 400)
                                .into(holder1.findViewById<ImageView>(ResourceIds.ivSubCategoryImage))
                        }

                        else -> {}
                    }

                }

                // The colour is set on every row, ad placeholders included, even though their card
                // is hidden.
                binding.cardView.setCardBackgroundColor(list[position].getBackgroundColor())

                // A new handler replaces the old one on each bind, so it holds this row's item,
                // holder and current position.
                binding.cardView.onClick(ActionCallback(list[position], this, h, position,0))
            }

            else -> {
                // Query mode also handles every non-zero type other than 0, since
                // onCreateViewHolder builds QueryViewHolder for all of them.
                val h = holder as QueryViewHolder
                val holder1 = h.itemView
                val model = list[position]

                Log.d("QuerySearchAdapter", "onBindViewHolder: " + model.is_premium)
                // Progress-card rows (view type 2) have a null binding and return here without a
                // colour or click handler.
                val binding = h.binding ?: return

                // Unlike type 0, this runs for every subtype that has a card.
                if (list[position].getType().lowercase().equals("video")) {
                    binding.videoIcon.show()
                } else {
                    binding.videoIcon.hide()
                }

                val set = ConstraintSet()
                set.clone(binding.constraintLayout)
                if (list[position].getSize() == "") {
                    set.setDimensionRatio(binding.cardView.id,"1:1")
                } else {
                    set.setDimensionRatio(binding.cardView.id,list[position].getSize())
                }
                set.applyTo(binding.constraintLayout)

                // "A:D" items are placeholders for a native ad
                if (list[position].getType() == "A:D") {
                    binding.adContainer.visible()
                    binding.cardView.gone()

                    if (!AppConfig.isSubscribed) {
                        // Same ad flow as main mode but gated by the query-search switch;
                        // ObserverAdapter gets 5 here instead of 4.
                        if (AppUtils.isQuerySearchNativeEnabled && AppUtils.isNativeEnabled) {
                            viewModelNative.setup(GestureListener(adRequestLazy.value as FragmentFactory,adListenerLazy.value as ContextViewModel),mContext)
                            viewModelNative.requestNativeAd("VIEWACTIVITY", NativeAdManager.adUnitId8)
                            if (!adObserversAdded) {
                                adObserversAdded = true
                                viewModelNative.nativeAd.observe(lifecycleOwner, ObserverAdapter(AdBindCallback(this, 0),5))
                                viewModelNative.adFailed.observe(lifecycleOwner, ObserverAdapter(AdBindCallback(this, 1),5))
                            }
                        } else {
                            binding.nativeAdFeature.gone()
                        }
                    } else {

                        val bannerAdView =
                            holder1.findViewById<ConstraintLayout>(ResourceIds.frameLayoutads)
                        bannerAdView?.gone()

                        val cardView = holder1.findViewById<View>(ResourceIds.cardView2)
                        cardView.visible()

                        val adModel = ImageDataModel()
                        adModel.setType("A:D")

                        list.remove(adModel)
                    }
                } else {
                    // Unlike main mode, these two calls are not wrapped in a try.
                    binding.adContainer.gone()
                    binding.cardView.visible()

                    when (list[position].getSubType()) {
                        SubscriptionType.FREE -> {

                            binding.premiumIcon.hide()
                            Glide.with(mContext)
                                .load(list[position].getThumb_image())
                                .listener(object : RequestListener<Drawable> {
                                    override fun onLoadFailed(
                                        e: GlideException?,
                                        model: Any?,
                                        target: Target<Drawable>,
                                        isFirstResource: Boolean
                                    ): Boolean {
                                        return false
                                    }

                                    override fun onResourceReady(
                                        resource: Drawable,
                                        model: Any,
                                        target: Target<Drawable>,
                                        dataSource: DataSource,
                                        isFirstResource: Boolean
                                    ): Boolean {
                                        return false
                                    }
                                })

                                .override(400, 400)
                                .into(binding.thumbnail)
                        }

                        SubscriptionType.PREMIUM -> {
                            // Query mode shows the badge for premium rows and hides it for free
                            // rows, so recycled cards always end in the right state.
                            binding.premiumIcon.show()
                            Glide.with(mContext)
                                .load(list[position].getThumb_image())
                                .listener(object : RequestListener<Drawable> {
                                    override fun onLoadFailed(
                                        e: GlideException?,
                                        model: Any?,
                                        target: Target<Drawable>,
                                        isFirstResource: Boolean
                                    ): Boolean {
                                        return false
                                    }

                                    override fun onResourceReady(
                                        resource: Drawable,
                                        model: Any,
                                        target: Target<Drawable>,
                                        dataSource: DataSource,
                                        isFirstResource: Boolean
                                    ): Boolean {
                                        return false
                                    }
                                })

                                .override(400, 400)
                                .into(binding.thumbnail)
                        }

                        else -> {}
                    }
                }

                binding.cardView.setCardBackgroundColor(list[position].getBackgroundColor())

                // The handler gets the adapter, the item and its position at bind time; canStart
                // and activityFlag below are the adapter state it can reach.
                binding.cardView.onClick(ItemClickHandler(this, model, position, 0))
            }
        }
    }

    /**
     * View types 0 and 1 inflate the same card layout and differ only in which items use them.
     * Inflation uses no parent view, and the shared binding field is overwritten each time.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val cardViewTemp:View?

        when(type){
            0 -> {
                when (viewType){
                    0 -> {
                        // Overwrites the shared binding field; the holder keeps this row's own.
                        binding = AdNativeBinding.inflate(LayoutInflater.from(mContext))
                        cardViewTemp=binding.root
                    }

                    1 -> {
                        binding = AdNativeBinding.inflate(LayoutInflater.from(mContext))
                        cardViewTemp=binding.root
                    }

                    else -> cardViewTemp =
                        LoadingBinding.inflate(LayoutInflater.from(mContext)).cardView

                }
                // Every branch assigns cardViewTemp, so the !! never fails. Only view types 0 and
                // 1 pass the fresh binding; type 2 gets null, which onBindViewHolder checks for.
                return TextEffect(cardViewTemp!!, if (viewType < 2) binding else null)
            }
            else -> {
                when (viewType){
                    0 -> {
                        binding = AdNativeBinding.inflate(LayoutInflater.from(mContext))
                        cardViewTemp=binding.root
                    }

                    1 -> {
                        binding = AdNativeBinding.inflate(LayoutInflater.from(mContext))
                        cardViewTemp=binding.root
                    }

                    else -> cardViewTemp =
                        LoadingBinding.inflate(LayoutInflater.from(mContext)).cardView

                }
                return QueryViewHolder(cardViewTemp!!, if (viewType < 2) binding else null)
            }
        }

    }



    /**
     *
     * Add given list items to main data list
     *
     * @param newList set of new items
     */
    fun addItems(newList: ArrayList<ImageDataModel?>) {
        // Example: with list [a, b] and newList [b, c, null], b is skipped because contains finds
        // it, c is appended and reported as inserted at index 2, and null is skipped. contains
        // scans the whole list, so each entry costs a full pass.
        when(type){
            0 ->
                if (!this.appended) {
                    for (imageDataModel: ImageDataModel? in newList) {
                        var added = false
                        if (imageDataModel != null) {
                            if (!this.list.contains(imageDataModel)) {
                                added = list.add(imageDataModel)
                            }
                            Log.d("tempList size", "addAll: " + list.size)
                        }

                        try {
                            // Notifies one insert at the last index for each entry actually
                            // added; an exception is logged instead of thrown.
                            if (added) notifyItemRangeInserted(list.size - 1, 1)
                        } catch (e: Exception) {
                            CommonHelpers.loge("tempList add: ", e.message, "MainSearchAdapter")
                        }

                    }
                    this.appended = true
                }
            else ->
                if (!this.appended) {
                    // Only query mode clears isLoading here, and only on the first call, before
                    // any item is added.
                    isLoading = false
                    Log.d("QuerySearchAdapter", "isLoading: 1 false" )
                    for (imageDataModel: ImageDataModel? in newList) {
                        var added = false
                        if (imageDataModel != null) {
                            if (!this.list.contains(imageDataModel)) {
                                added = list.add(imageDataModel)
                            }
                            Log.d("tempList size", "addAll: " + list.size)
                        }

                        try {
                            if (added) notifyItemRangeInserted(
                                list.size - 1, 1
                            )
                        } catch (e: Exception) {
                            CommonHelpers.loge(
                                "tempList add: ",
                                e.message,
                                "QuerySearchAdapter"
                            )
                        }

                    }

                    this.appended = true
                }

        }


    }

    /**
     *
     * Removes the loading item from the end of the data list
     *
     */
    fun removeLoadingFooter() {
        // The list must not be empty: with no items, lastPosition is -1 and get throws.
        val lastPosition = list.size - 1
        val imageDataModel: ImageDataModel? = list.get(lastPosition)
        Log.d("QuerySearchAdapter", "removeLoadingFooter: ${imageDataModel?.getSubType()}")

        if (imageDataModel != null) {
            // Only a trailing LOAD item is removed. Example: with ten items and LOAD at index 9,
            // index 9 is removed and reported as removed. Any other last item leaves the list and
            // isLoading unchanged.
            if (imageDataModel.getSubType() == SubscriptionType.LOAD) {

                list.removeAt(lastPosition)
                Log.d("QuerySearchAdapter", "isLoading: 2 " + isLoading)
                isLoading = true
                // Notifies the removal of the single footer item at its former index.
                notifyItemRangeRemoved(lastPosition, 1)
            }
        }
    }

    /**
     *
     * Removes old list and adds given items to data list
     *
     * @param newList set of new items
     */
    fun replaceItems(newList: ArrayList<ImageDataModel>) {
        // The list is cleared before newList is read, so passing the adapter's own list empties
        // it. appended is not reset, so addItems stays disabled after a replace.
        list.clear()
        val itemsCopy = ArrayList<ImageDataModel>()
        for (s: ImageDataModel in newList) {
            (itemsCopy.add(s))

        }
        list.addAll(itemsCopy)
        // Every row is rebound because positions before and after the replace are not matched.
        notifyDataSetChanged()
    }



    /** The shared list, the host and the two callbacks under the names the click handlers use. */
    val items: ArrayList<ImageDataModel> get() = list
    /**
     * context and activity both return mContext.
     */
    val context: Activity get() = mContext
    val activity: Activity get() = mContext

    /** listener gets (item, position, list) for rows that are neither free nor premium. */
    val onSelect: Callback3 get() = listener
    /**
     * onSelect and onItemClick are the same callback under two names.
     */
    val onItemClick: Callback3 get() = listener

    /** listenerMore gets (model, intent, activity options) and starts the story screen. */
    val onRetry: Callback3 get() = listenerMore
    /**
     * onRetry and onOpenStory both return listenerMore.
     */
    val onOpenStory: Callback3 get() = listenerMore

    /** Set by the host when it wants a result back from the subscription screen. */
    var activityFlag: Boolean = false

    /** Click gate of the query results (ItemClickHandler mode 0). */
    var canStart: Boolean = true

    /**
     * getBinding and binding() return the lateinit field, which throws
     * UninitializedPropertyAccessException if read before the first card row is inflated.
     */
    fun getBinding(): AdNativeBinding = binding

    fun binding(): AdNativeBinding = binding
}

/** A search row callback taking three values (see SearchAdapter.onSelect / onOpenStory). */
typealias Callback3 = (Any?, Any?, Any?) -> Any?

// ImageDataModel read through the accessor names the adapter was written with.
private fun ImageDataModel.getSize(): String = size
private fun ImageDataModel.getSubType(): SubscriptionType = subType
private fun ImageDataModel.getType(): String = type
/**
 * Writes the type field; addItems does not use it, and the ad branch uses it only to build the
 * "A:D" probe.
 */
private fun ImageDataModel.setType(value: String) { type = value }
private fun ImageDataModel.getThumb_image(): String = thumb_image
private fun ImageDataModel.getBackgroundColor(): Int = backgroundColor
