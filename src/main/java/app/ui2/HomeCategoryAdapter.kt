/*
 * Feeds a RecyclerView of home categories, drawing each one as a row whose layout is picked from
 * the item's ratio string, and mixing in native-ad rows. One of two constructors fixes variant,
 * and getItemViewType, onCreateViewHolder and onBindViewHolder each branch on it. Variant 0 builds
 * the Image*RowHolder and NativeAdHolder types and binds through bindCategoryItem; variant 1
 * builds the Video*RowHolder and VideoViewHolder types and binds inline. RecyclerView asks
 * getItemViewType first and passes the resulting constant to onCreateViewHolder, which inflates a
 * binding and stores it on the holder; onBindViewHolder then matches the holder's class to fill
 * the title, the icon and up to six preview images from item.list. The activity field is the
 * shared context for inflating and for Glide, and the ad rows read AppConfig and AppUtils flags
 * each time they are bound.
 */
package app.ui2

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import app.config.AppConfig
import app.ui.editor.CategoryTileBinding
import app.callbacks3.ClickHandler
import app.ui.editor.CategoryCardBinding
import app.creation.VideoFragmentHandler
import com.brirevio.design.digital.businessadsmaker.databinding.AdsInRcvHomeBinding as IncludedLayouts
import com.brirevio.design.digital.businessadsmaker.databinding.AdsInRcvBinding as AdNativeBinding
import app.utils2.hide
import app.extensions.preview
import app.utils2.printLog
import app.utils2.setOnClick
import app.utils2.setVisibility
import app.scroll.BaseViewHolder
import androidx.recyclerview.widget.ListAdapter
import app.ui.adapter.DiffCallback
import app.ui.editor.CategoryBannerBinding
import app.ui.editor.CategoryGridBinding
import app.ui.editor.CategoryWideBinding
import app.utils.AppUtils
import viewmodel.NativeAdViewModel
import app.ui.editor.CategoryTallBinding
import com.bumptech.glide.Glide
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.ads.natives.AdNativeLargeView
import com.brirevio.design.digital.businessadsmaker.base.BaseFragment
import com.brirevio.design.digital.businessadsmaker.fragments.CategoryFragment
import com.brirevio.design.digital.businessadsmaker.fragments.VideoFragment
import com.brirevio.design.digital.businessadsmaker.model.HomeCategoryModel

/**
 * A ListAdapter, so items arrive through the list it is given and diffing runs through the
 * DiffCallback passed by whichever constructor is used. There is no primary constructor, so each
 * constructor-assigned val below is set separately in both secondary constructors.
 */
class HomeCategoryAdapter : ListAdapter<HomeCategoryModel, BaseViewHolder> {

    /**
     * Set to 0 when the adapter is built with a CategoryFragment and to 1 when it is built with a
     * VideoFragment. Every override tests only for 0, so any other value takes the same path as 1.
     */
    val variant: Int
    /**
     * In this class it is read only in the NativeAdHolder branch of bindCategoryItem, which
     * observes its loading and loaded states to toggle the shimmer.
     */
    val viewModel: NativeAdViewModel
    /**
     * Declared as BaseFragment so that both constructors can store their own fragment type here.
     * The NativeAdHolder branch casts it back to CategoryFragment. That cast holds because
     * NativeAdHolder is created only when variant is 0, and that constructor takes a
     * CategoryFragment.
     */
    val fragment: BaseFragment
    /**
     * A nullable context used for every inflate and every Glide call. Most bind branches use
     * activity!!, which throws outside any try block when it is null. The two square-row branches
     * instead return early, after setting the title.
     */
    val activity: FragmentActivity?
    val recyclerView: RecyclerView
    /**
     * Holds whichever handler the chosen constructor received, ClickHandler or
     * VideoFragmentHandler, under one function type from Any? to Any?.
     */
    val listener : (Any?) -> Any?
    var showAds = true
    /**
     * Each constructor builds its own lazy, so the empty list is created only on the first read of
     * value, either through this field or through remoteSource.
     */
    val lazyLoader: Lazy<ArrayList<HomeCategoryModel>>
    /**
     * Built from the activity on its first read rather than when the adapter is constructed, so
     * the activity is only looked at when something asks for the inflater.
     */
    val lazyHandler: Lazy<LayoutInflater>

    /** The two per-instance lazies under the names the native-ad holders hand to the view model's setup. */
    val remoteSource: Lazy<ArrayList<HomeCategoryModel>> get() = lazyLoader
    val localSource: Lazy<LayoutInflater> get() = lazyHandler

    /**
     * Category-screen constructor. It sets variant to 0 and hands a DiffCallback built with 10 to
     * the ListAdapter superclass.
     */
    constructor(
        viewModel: NativeAdViewModel,
        fragment: CategoryFragment,
        activity: FragmentActivity?,
        recyclerView: RecyclerView,
        mType: String,
        listener: ClickHandler
    ) : super(DiffCallback<HomeCategoryModel>(10)) {
        // Variant 0 selects the image-row holders, NativeAdHolder and bindCategoryItem in all
        // three overrides.
        variant = 0
        this.viewModel = viewModel
        this.fragment = fragment
        this.activity = activity
        this.recyclerView = recyclerView
        this.listener = listener
        // The inflater closure on the next line captures this constructor's activity argument. A
        // null activity is therefore only met when that lazy is first read.
        lazyLoader = lazy { ArrayList<HomeCategoryModel>() }
        lazyHandler = lazy { LayoutInflater.from(activity) }
    }

    /**
     * Video-screen constructor. It assigns the same fields as the category one, but sets variant
     * to 1 and builds its DiffCallback with 15.
     */
    constructor(
        viewModel: NativeAdViewModel,
        fragment: VideoFragment,
        activity: FragmentActivity?,
        recyclerView: RecyclerView,
        mTypeFrom: String,
        listener: VideoFragmentHandler
    ) : super(DiffCallback<HomeCategoryModel>(15)) {
        // Variant 1 selects the video-row holders, VideoViewHolder and the inline bind path in
        // onBindViewHolder.
        variant = 1
        this.viewModel = viewModel
        this.fragment = fragment
        this.activity = activity
        this.recyclerView = recyclerView
        this.listener = listener
        lazyLoader = lazy { ArrayList<HomeCategoryModel>() }
        lazyHandler = lazy { LayoutInflater.from(activity) }
    }

    /**
     * View-type ids returned by getItemViewType and matched back in onCreateViewHolder. All
     * thirteen are distinct, so within one variant each ratio maps to exactly one holder class.
     * Each name echoes its ratio string, for example type916 for "9:16" and type10007 for
     * "1000:707".
     */
    val typeSquare = 1
    val type916 = 2
    val type1114 = 3
    /**
     * Returned for "205:78", and also returned when getItem gives null for the position.
     */
    val type205 = 4
    val type23 = 5
    val type74 = 6
    val type707 = 7
    val type10007 = 8
    val type169 = 9
    val type728 = 10
    val type709 = 11
    val type337 = 12
    /**
     * Chosen for the "A:D" ratio string. In variant 0 it produces a NativeAdHolder, and in variant
     * 1 a VideoViewHolder.
     */
    val typeNativeAd = 13


    /**
     * Maps item.ratio to one of the type constants by exact string equality. The tests run in a
     * fixed order and the first match returns. For example, a "7:4" item fails the first five
     * tests and returns type74, which is 6. A "16 : 9" item, with spaces, matches nothing and
     * falls back to typeSquare.
     */
    override fun getItemViewType(position: Int): Int {
        // Both branches carry the same ratio table. A new ratio has to be added to each of them
        // and to both halves of onCreateViewHolder, or it silently falls back to the square
        // layout.
        when (variant) {

            0 -> {
                // Fetched once and reused by every test below. The repeated null checks keep each
                // string comparison from dereferencing a missing item.
                val item = getItem(position)

                // The square ratio gets typeSquare, which is also the fallback for ratios not
                // listed here.
                if (item != null && item.ratio == "1:1") {
                    return typeSquare
                }
                if (item != null && item.ratio == "9:16") {
                    return type916
                }
                if (item != null && item.ratio == "205:78") {
                    return type205
                }
                if (item != null && item.ratio == "11:14") {
                    return type1114
                }
                if (item != null && item.ratio == "2:3") {
                    return type23
                }
                if (item != null && item.ratio == "7:4") {
                    return type74
                }
                if (item != null && item.ratio == "707:1000") {
                    return type707
                }
                if (item != null && item.ratio == "1000:707") {
                    return type10007
                }
                if (item != null && item.ratio == "16:9") {
                    return type169
                }
                if (item != null && item.ratio == "728:180") {
                    return type728
                }
                if (item != null && item.ratio == "709:567") {
                    return type709
                }
                if (item != null && item.ratio == "337:213") {
                    return type337
                }
                // This ratio string marks positions that hold an ad slot rather than a category,
                // in both variants.
                if (item != null && item.ratio == "A:D") {
                    return typeNativeAd
                }
                // Unknown ratios use the square layout, a missing item the 205:78 one
                return if (item != null) typeSquare else type205
            }

            else -> {
                // Same lookup as the variant-0 branch. Only onCreateViewHolder gives these ids
                // different holder classes.
                val item = getItem(position)

                if (item != null && item.ratio == "1:1") {
                    return typeSquare
                }
                if (item != null && item.ratio == "9:16") {
                    return type916
                }
                if (item != null && item.ratio == "205:78") {
                    return type205
                }
                if (item != null && item.ratio == "11:14") {
                    return type1114
                }
                if (item != null && item.ratio == "2:3") {
                    return type23
                }
                if (item != null && item.ratio == "7:4") {
                    return type74
                }
                if (item != null && item.ratio == "707:1000") {
                    return type707
                }
                if (item != null && item.ratio == "1000:707") {
                    return type10007
                }
                if (item != null && item.ratio == "16:9") {
                    return type169
                }
                if (item != null && item.ratio == "728:180") {
                    return type728
                }
                if (item != null && item.ratio == "709:567") {
                    return type709
                }
                if (item != null && item.ratio == "337:213") {
                    return type337
                }
                if (item != null && item.ratio == "A:D") {
                    return typeNativeAd
                }
                // Unknown ratios use the square layout, a missing item the 205:78 one
                return if (item != null) typeSquare else type205

            }

        }
    }

    /**
     * Variant 0 defers to bindCategoryItem, and variant 1 binds right here. Each branch reads the
     * holder's binding, which onCreateViewHolder assigned when it created that holder for the same
     * view type.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (variant) {
            0 -> {
                bindCategoryItem(holder, position)
                return
            }
            else -> {
                // A null item is logged and the holder is left exactly as it was last bound,
                // including its old click listener.
                val item = getItem(position)

                if (item == null) {
                    Log.e("HomeCategoryAdepter", "Item at position $position is null")
                    return
                }

                // Set on every bind, so a recycled row opens the item it now shows. The action is
                // built from the adapter and the item and is invoked with the clicked view.
                holder.itemView.setOnClick {
                    CategoryClickAction(this@HomeCategoryAdapter, item).invoke(it)
                }

                // Dispatch is on the holder's class. onCreateViewHolder chose that class from the
                // item's view type, so the branch taken follows the item's ratio.
                when (holder) {

                    is VideoSquareRowHolder ->
                    {
                        // Five previews from list[0..4] go into thumb1..thumb5, and the category
                        // icon goes into thumb6.
                        val binding = holder.binding
                        binding.title.text = item.name
                        // With no activity the bind stops here. The title is current, but the icon
                        // and the previews keep whatever the recycled row showed before.
                        val context = activity ?: return
                        // The same drawable is shown while the icon loads and when the load fails.
                        Glide.with(context).load(item.icon)
                            .placeholder(R.drawable.bg_background_item_icon_new)
                            .error(R.drawable.bg_background_item_icon_new)
                            .into(binding.thumb6)

                        // Previews are set one at a time, so a failure stops partway through. For
                        // a list of 3 entries, thumb1..thumb3 update, then get(3) throws and
                        // leaves thumb4 and thumb5 with their previous images. The empty catch
                        // swallows the exception without logging.
                        try {
                            // The safe calls turn a null list into null, and the !! then turns
                            // that into a NullPointerException, which is caught below.
                            binding.thumb1.preview(item.list?.get(0)?.thumbImage!!)
                            binding.thumb2.preview(item.list!!.get(1).thumbImage!!)
                            binding.thumb3.preview(item.list!!.get(2).thumbImage!!)
                            binding.thumb4.preview(item.list!!.get(3).thumbImage!!)
                            binding.thumb5.preview(item.list!!.get(4).thumbImage!!)
                        } catch (e: Exception) {

                        }
                    }

                    is Video9x16RowHolder ->
                    {
                        // Four previews from list[0..3], with the icon in thumb5, on the portrait
                        // CategoryWideBinding.
                        val binding = holder.binding
                        binding.title.text = item.name
                        // Unlike the square branch, a null activity throws here, before the try
                        // block is reached.
                        Glide.with(activity!!).load(item.icon)
                            .placeholder(R.drawable.bg_background_item_icon_new)
                            .error(R.drawable.bg_background_item_icon_new)
                            .into(binding.thumb5)

                        // A missing or short list stops the chain at the first bad index and is
                        // printed as a stack trace. The thumbs set before that point keep their
                        // new images.
                        try {

                            binding.thumb1.preview(item.list!!.get(0).thumbImage!!)
                            binding.thumb2.preview(item.list!!.get(1).thumbImage!!)
                            binding.thumb3.preview(item.list!!.get(2).thumbImage!!)
                            binding.thumb4.preview(item.list!!.get(3).thumbImage!!)

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    is Video11x14RowHolder->
                    {
                        // The binding's title and thumbs are cast to TextView and ImageView before
                        // use. The row shows four previews with the icon in thumb5.
                        val binding = holder.binding
                        (binding.title as TextView).text = item.name
                        Glide.with(activity!!).load(item.icon)
                            .placeholder(R.drawable.bg_background_item_icon_new)
                            .error(R.drawable.bg_background_item_icon_new)
                            .into(binding.thumb5 as ImageView)

                        // A list of 2 fills thumb1 and thumb2, then throws at index 2. thumb3 and
                        // thumb4 keep their old images.
                        try {
                            (binding.thumb1 as ImageView).preview(item.list!![0].thumbImage!!)
                            (binding.thumb2 as ImageView).preview(item.list!![1].thumbImage!!)
                            (binding.thumb3 as ImageView).preview(item.list!![2].thumbImage!!)
                            (binding.thumb4 as ImageView).preview(item.list!![3].thumbImage!!)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    is Video2x3RowHolder ->
                    {
                        // This row uses the same BindingD layout as Video11x14RowHolder. The two ratios (11:14
                        // and 2:3) differ only in holder class on this path.
                        val binding = holder.binding
                        (binding.title as TextView).text = item.name
                        Glide.with(activity!!).load(item.icon)
                            .placeholder(R.drawable.bg_background_item_icon_new)
                            .error(R.drawable.bg_background_item_icon_new)
                            .into(binding.thumb5 as ImageView)

                        try {

                            (binding.thumb1 as ImageView).preview(item.list!![0].thumbImage!!)
                            (binding.thumb2 as ImageView).preview(item.list!![1].thumbImage!!)
                            (binding.thumb3 as ImageView).preview(item.list!![2].thumbImage!!)
                            (binding.thumb4 as ImageView).preview(item.list!![3].thumbImage!!)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    is Video7x4RowHolder ->
                    {
                        // Shares CategoryGridBinding with the square row, inflated through
                        // inflate7x4: five previews, with the icon in thumb6.
                        val binding = holder.binding
                        binding.title.text = item.name
                        Glide.with(activity!!).load(item.icon)
                            .placeholder(R.drawable.bg_background_item_icon_new)
                            .error(R.drawable.bg_background_item_icon_new)
                            .into(binding.thumb6)

                        try {

                            binding.thumb1.preview(item.list!![0].thumbImage!!)
                            binding.thumb2.preview(item.list!![1].thumbImage!!)
                            binding.thumb3.preview(item.list!![2].thumbImage!!)
                            binding.thumb4.preview(item.list!![3].thumbImage!!)
                            binding.thumb5.preview(item.list!![4].thumbImage!!)

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    is Video707x1000RowHolder ->
                    {
                        // The largest row: six previews from list[0..5] go into thumb1..thumb6,
                        // with the icon in thumb7.
                        val binding = holder.binding
                        (binding.title as TextView).text = item.name
                        Glide.with(activity!!).load(item.icon)
                            .placeholder(R.drawable.bg_background_item_icon_new)
                            .error(R.drawable.bg_background_item_icon_new)
                            .into(binding.thumb7 as ImageView)

                        // A list of 5 fills thumb1..thumb5 and then throws at index 5, leaving
                        // thumb6 stale.
                        try {

                            (binding.thumb1 as ImageView).preview(item.list!![0].thumbImage!!)
                            (binding.thumb2 as ImageView).preview(item.list!![1].thumbImage!!)
                            (binding.thumb3 as ImageView).preview(item.list!![2].thumbImage!!)
                            (binding.thumb4 as ImageView).preview(item.list!![3].thumbImage!!)
                            (binding.thumb5 as ImageView).preview(item.list!![4].thumbImage!!)
                            (binding.thumb6 as ImageView).preview(item.list!![5].thumbImage!!)

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    is Video16x9RowHolder ->
                    {
                        // This three-preview row uses CategoryBannerBinding.inflate16x9. Video337x213RowHolder
                        // below is inflated from the same binding for the 337:213 ratio.
                        val binding = holder.binding
                        binding.title.text = item.name
                        Glide.with(activity!!).load(item.icon)
                            .placeholder(R.drawable.bg_background_item_icon_new)
                            .error(R.drawable.bg_background_item_icon_new)
                            .into(binding.thumb4)

                        // Three previews are read. A list of 2 fills thumb1 and thumb2 before
                        // index 2 throws.
                        try {

                            binding.thumb1.preview(item.list!![0].thumbImage!!)
                            binding.thumb2.preview(item.list!![1].thumbImage!!)
                            binding.thumb3.preview(item.list!![2].thumbImage!!)

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    is Video1000x707RowHolder ->
                    {

                        // Four previews into thumb1..thumb4 and the icon into thumb5, on the
                        // CategoryWideBinding inflated by inflate1000x700.
                        val binding = holder.binding
                        binding.title.text = item.name
                        Glide.with(activity!!).load(item.icon)
                            .placeholder(R.drawable.bg_background_item_icon_new)
                            .error(R.drawable.bg_background_item_icon_new)
                            .into(binding.thumb5)

                        try {

                            binding.thumb1.preview(item.list!![0].thumbImage!!)
                            binding.thumb2.preview(item.list!![1].thumbImage!!)
                            binding.thumb3.preview(item.list!![2].thumbImage!!)
                            binding.thumb4.preview(item.list!![3].thumbImage!!)

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    is Video205x78RowHolder ->
                    {
                        // CategoryBannerBinding from inflateLandscape: three previews, with the
                        // icon in thumb4.
                        val binding = holder.binding
                        binding.title.text = item.name
                        Glide.with(activity!!).load(item.icon)
                            .placeholder(R.drawable.bg_background_item_icon_new)
                            .error(R.drawable.bg_background_item_icon_new)
                            .into(binding.thumb4)

                        try {

                            binding.thumb1.preview(item.list!![0].thumbImage!!)
                            binding.thumb2.preview(item.list!![1].thumbImage!!)
                            binding.thumb3.preview(item.list!![2].thumbImage!!)

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    is Video728x180RowHolder ->
                    {
                        // Banner binding from inflate728x180, with the same three-preview shape as
                        // the 205:78 row.
                        val binding = holder.binding
                        binding.title.text = item.name
                        Glide.with(activity!!).load(item.icon)
                            .placeholder(R.drawable.bg_background_item_icon_new)
                            .error(R.drawable.bg_background_item_icon_new)
                            .into(binding.thumb4)

                        try {

                            binding.thumb1.preview(item.list!![0].thumbImage!!)
                            binding.thumb2.preview(item.list!![1].thumbImage!!)
                            binding.thumb3.preview(item.list!![2].thumbImage!!)

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    is Video709x567RowHolder ->
                    {
                        // CategoryCardBinding row: four previews and the icon in thumb5, with
                        // casts like the tall rows.
                        val binding = holder.binding
                        (binding.title as TextView).text = item.name
                        Glide.with(activity!!).load(item.icon)
                            .placeholder(R.drawable.bg_background_item_icon_new)
                            .error(R.drawable.bg_background_item_icon_new)
                            .into(binding.thumb5 as ImageView)

                        try {

                            (binding.thumb1 as ImageView).preview(item.list!![0].thumbImage!!)
                            (binding.thumb2 as ImageView).preview(item.list!![1].thumbImage!!)
                            (binding.thumb3 as ImageView).preview(item.list!![2].thumbImage!!)
                            (binding.thumb4 as ImageView).preview(item.list!![3].thumbImage!!)

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    is Video337x213RowHolder ->
                    {
                        // Binds exactly like Video16x9RowHolder, on the same banner binding.
                        val binding = holder.binding
                        binding.title.text = item.name
                        Glide.with(activity!!).load(item.icon)
                            .placeholder(R.drawable.bg_background_item_icon_new)
                            .error(R.drawable.bg_background_item_icon_new)
                            .into(binding.thumb4)

                        try {

                            binding.thumb1.preview(item.list!![0].thumbImage!!)
                            binding.thumb2.preview(item.list!![1].thumbImage!!)
                            binding.thumb3.preview(item.list!![2].thumbImage!!)

                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    is VideoViewHolder -> {
                        // This holder carries an ad card, not a category. Nothing from item is
                        // drawn; only the visibility of the thumb1 card is set. The click listener
                        // attached above still applies to it.
                        val binding = holder.binding

                        // Any one failing check hides the card. For example, isAdFree false and
                        // video native ads allowed, but nativeAdsEnabled false, still hides it.
                        // Only when all three checks pass is setVisibility applied to the card.
                        if (AppConfig.isAdFree || !AppUtils.isVideoNativeAdAllowed() || !AppUtils.nativeAdsEnabled)
                        {
                            (binding.thumb1 as CardView).hide()
                        }else
                        {
                            (binding.thumb1 as CardView).setVisibility()
                        }
                    }

                }


                    // Ends the variant-1 path. The when above has no else, so a holder of any
                    // other class gets only the click listener.
                    return

            }

        }


    }


    /**
     * Variant-0 bind. It does the same null check and click wiring as the video path, then has one
     * branch per image-row holder plus NativeAdHolder. Most image rows log each thumbnail value
     * before setting any preview, which changes what a short list leaves behind.
     */
    private fun bindCategoryItem(holder: BaseViewHolder, position: Int) {
        // The elvis with run returns from the whole function, so a null item leaves the holder
        // untouched.
        val item: HomeCategoryModel = getItem(position) ?: run {
            Log.e("HomeCategoryAdepter", "Item at position $position is null")
            return
        }

        // Uses CategoryClickHandler here, while the video path uses CategoryClickAction. Both are
        // given the adapter and the item.
        holder.itemView.setOnClick {
            CategoryClickHandler(this@HomeCategoryAdapter, item).invoke(it)
        }
        when (holder) {
            is Image9x16RowHolder -> {
                // Four previews, with the icon in thumb5, on the portrait wide binding.
                val binding = holder.binding
                binding.title.text = item.name
                Glide.with(activity!!).load(item.icon)
                    .placeholder(R.drawable.bg_background_item_icon_new)
                    .error(R.drawable.bg_background_item_icon_new)
                    .into(binding.thumb5)
                // An item whose list is null, shorter than 4, or holds a null thumbImage throws in
                // these log reads and is caught below, as in the other rows.
                try {
                    // Every entry is read in these log calls first, so a short list throws before
                    // any preview is set. With 3 entries the fourth log line fails and
                    // thumb1..thumb4 all keep their old images. The video rows, by contrast,
                    // update the first three.
                    printLog("VIEW_9_16_VH: " + item.list!![0].thumbImage!!, "SUBCATABC")
                    printLog("VIEW_9_16_VH: " + item.list!![1].thumbImage!!, "SUBCATABC")
                    printLog("VIEW_9_16_VH: " + item.list!![2].thumbImage!!, "SUBCATABC")
                    printLog("VIEW_9_16_VH: " + item.list!![3].thumbImage!!, "SUBCATABC")
                    binding.thumb1.preview(item.list!![0].thumbImage!!)
                    binding.thumb2.preview(item.list!![1].thumbImage!!)
                    binding.thumb3.preview(item.list!![2].thumbImage!!)
                    binding.thumb4.preview(item.list!![3].thumbImage!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

            is ImageSquareRowHolder -> {
                // Five previews with the icon in thumb6, on the grid binding from inflateList.
                val binding = holder.binding
                binding.title.text = item.name
                // Like VideoSquareRowHolder on the video path, a null activity makes this bind return silently
                // after the title is set. The previews and icon are left as they were.
                val context = activity ?: return
                Glide.with(context).load(item.icon)
                    .placeholder(R.drawable.bg_background_item_icon_new)
                    .error(R.drawable.bg_background_item_icon_new)
                    .into(binding.thumb6)
                try {
                    // A null list becomes null through the safe calls, then fails at the !!, and
                    // is caught silently below.
                    binding.thumb1.preview(item.list?.get(0)?.thumbImage!!)
                    binding.thumb2.preview(item.list!![1].thumbImage!!)
                    binding.thumb3.preview(item.list!![2].thumbImage!!)
                    binding.thumb4.preview(item.list!![3].thumbImage!!)
                    binding.thumb5.preview(item.list!![4].thumbImage!!)
                } catch (e: Exception) {
                }


            }

            is Image11x14RowHolder -> {
                // CategoryTallBinding from inflate, cast field by field as in the video 11:14 row.
                val binding = holder.binding
                (binding.title as TextView).text = item.name
                Glide.with(activity!!).load(item.icon)
                    .placeholder(R.drawable.bg_background_item_icon_new)
                    .error(R.drawable.bg_background_item_icon_new)
                    .into(binding.thumb5 as ImageView)
                // These reads need 4 non-null entries; a shorter list is caught below.
                try {
                    // These logs need all four entries, so any failure happens before the casts
                    // and the previews run.
                    printLog("VIEW_11_14_VH: " + item.list!![0].thumbImage!!, "SUBCATABC")
                    printLog("VIEW_11_14_VH: " + item.list!![1].thumbImage!!, "SUBCATABC")
                    printLog("VIEW_11_14_VH: " + item.list!![2].thumbImage!!, "SUBCATABC")
                    printLog("VIEW_11_14_VH: " + item.list!![3].thumbImage!!, "SUBCATABC")
                    (binding.thumb1 as ImageView).preview(item.list!![0].thumbImage!!)
                    (binding.thumb2 as ImageView).preview(item.list!![1].thumbImage!!)
                    (binding.thumb3 as ImageView).preview(item.list!![2].thumbImage!!)
                    (binding.thumb4 as ImageView).preview(item.list!![3].thumbImage!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            is Image2x3RowHolder -> {
                // Same CategoryTallBinding class as the 11:14 row, inflated through inflate2x3.
                val binding = holder.binding
                (binding.title as TextView).text = item.name
                Glide.with(activity!!).load(item.icon)
                    .placeholder(R.drawable.bg_background_item_icon_new)
                    .error(R.drawable.bg_background_item_icon_new)
                    .into(binding.thumb5 as ImageView)
                try {
                    // Four logged reads come before the previews. Index 3 is the last entry this
                    // row needs.
                    printLog("VIEW_2_3_VH: " + item.list!![0].thumbImage!!, "SUBCATABC")
                    printLog("VIEW_2_3_VH: " + item.list!![1].thumbImage!!, "SUBCATABC")
                    printLog("VIEW_2_3_VH: " + item.list!![2].thumbImage!!, "SUBCATABC")
                    printLog("VIEW_2_3_VH: " + item.list!![3].thumbImage!!, "SUBCATABC")
                    (binding.thumb1 as ImageView).preview(item.list!![0].thumbImage!!)
                    (binding.thumb2 as ImageView).preview(item.list!![1].thumbImage!!)
                    (binding.thumb3 as ImageView).preview(item.list!![2].thumbImage!!)
                    (binding.thumb4 as ImageView).preview(item.list!![3].thumbImage!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            is Image7x4RowHolder -> {
                // Grid binding from inflate7x4, with the icon in thumb6.
                val binding = holder.binding
                binding.title.text = item.name
                Glide.with(activity!!).load(item.icon)
                    .placeholder(R.drawable.bg_background_item_icon_new)
                    .error(R.drawable.bg_background_item_icon_new)
                    .into(binding.thumb6)
                // This five-preview row reads `list[0..4]`. A list of 4 throws on the fifth log
                // line and is caught below.
                try {
                    printLog("VIEW_7_4_VH: " + item.list!![0].thumbImage!!, "SUBCATABC")
                    printLog("VIEW_7_4_VH: " + item.list!![1].thumbImage!!, "SUBCATABC")
                    printLog("VIEW_7_4_VH: " + item.list!![2].thumbImage!!, "SUBCATABC")
                    printLog("VIEW_7_4_VH: " + item.list!![3].thumbImage!!, "SUBCATABC")
                    printLog("VIEW_7_4_VH: " + item.list!![4].thumbImage!!, "SUBCATABC")
                    binding.thumb1.preview(item.list!![0].thumbImage!!)
                    binding.thumb2.preview(item.list!![1].thumbImage!!)
                    binding.thumb3.preview(item.list!![2].thumbImage!!)
                    binding.thumb4.preview(item.list!![3].thumbImage!!)
                    binding.thumb5.preview(item.list!![4].thumbImage!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            is Image707x1000RowHolder -> {
                // Tile binding from inflate707x1000, with the icon in thumb7.
                val binding = holder.binding
                (binding.title as TextView).text = item.name
                Glide.with(activity!!).load(item.icon)
                    .placeholder(R.drawable.bg_background_item_icon_new)
                    .error(R.drawable.bg_background_item_icon_new)
                    .into(binding.thumb7 as ImageView)
                // This six-preview row reads six non-null entries. For example, a list of 5 throws
                // at the index-5 read and is caught below.
                try {
                    printLog("VIEW_707_1000_VH: " + item.list!![0].thumbImage!!, "SUBCATABC")
                    printLog("VIEW_707_1000_VH: " + item.list!![1].thumbImage!!, "SUBCATABC")
                    printLog("VIEW_707_1000_VH: " + item.list!![2].thumbImage!!, "SUBCATABC")
                    printLog("VIEW_707_1000_VH: " + item.list!![3].thumbImage!!, "SUBCATABC")
                    printLog("VIEW_707_1000_VH: " + item.list!![4].thumbImage!!, "SUBCATABC")
                    printLog("VIEW_707_1000_VH: " + item.list!![5].thumbImage!!, "SUBCATABC")
                    (binding.thumb1 as ImageView).preview(item.list!![0].thumbImage!!)
                    (binding.thumb2 as ImageView).preview(item.list!![1].thumbImage!!)
                    (binding.thumb3 as ImageView).preview(item.list!![2].thumbImage!!)
                    (binding.thumb4 as ImageView).preview(item.list!![3].thumbImage!!)
                    (binding.thumb5 as ImageView).preview(item.list!![4].thumbImage!!)
                    (binding.thumb6 as ImageView).preview(item.list!![5].thumbImage!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            is Image16x9RowHolder -> {
                // Banner binding from inflate16x9, with the icon in thumb4.
                val binding = holder.binding
                binding.title.text = item.name
                Glide.with(activity!!).load(item.icon)
                    .placeholder(R.drawable.bg_background_item_icon_new)
                    .error(R.drawable.bg_background_item_icon_new)
                    .into(binding.thumb4)
                // Three entries are read here; a shorter list is caught below.
                try {
                    printLog("VIEW_16_9_VH: " + item.list!![0].thumbImage!!, "SUBCATABC")
                    printLog("VIEW_16_9_VH: " + item.list!![1].thumbImage!!, "SUBCATABC")
                    printLog("VIEW_16_9_VH: " + item.list!![2].thumbImage!!, "SUBCATABC")
                    binding.thumb1.preview(item.list!![0].thumbImage!!)
                    binding.thumb2.preview(item.list!![1].thumbImage!!)
                    binding.thumb3.preview(item.list!![2].thumbImage!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            is Image1000x707RowHolder -> {
                // Wide binding from inflate1000x700, with the icon in thumb5.
                val binding = holder.binding
                binding.title.text = item.name
                Glide.with(activity!!).load(item.icon)
                    .placeholder(R.drawable.bg_background_item_icon_new)
                    .error(R.drawable.bg_background_item_icon_new)
                    .into(binding.thumb5)
                // Four entries are read here; a shorter list is caught below.
                try {
                    printLog("VIEW_1000_707_VH: " + item.list!![0].thumbImage!!, "SUBCATABC")
                    printLog("VIEW_1000_707_VH: " + item.list!![1].thumbImage!!, "SUBCATABC")
                    printLog("VIEW_1000_707_VH: " + item.list!![2].thumbImage!!, "SUBCATABC")
                    printLog("VIEW_1000_707_VH: " + item.list!![3].thumbImage!!, "SUBCATABC")
                    binding.thumb1.preview(item.list!![0].thumbImage!!)
                    binding.thumb2.preview(item.list!![1].thumbImage!!)
                    binding.thumb3.preview(item.list!![2].thumbImage!!)
                    binding.thumb4.preview(item.list!![3].thumbImage!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            is Image205x78RowHolder -> {
                // Landscape banner binding, with the icon in thumb4.
                val binding = holder.binding
                binding.title.text = item.name
                Glide.with(activity!!).load(item.icon)
                    .placeholder(R.drawable.bg_background_item_icon_new)
                    .error(R.drawable.bg_background_item_icon_new)
                    .into(binding.thumb4)
                // Three entries are read here; a shorter list is caught below.
                try {
                    printLog("VIEW_205_78_VH: " + item.list!![0].thumbImage!!, "SUBCATABC")
                    printLog("VIEW_205_78_VH: " + item.list!![1].thumbImage!!, "SUBCATABC")
                    printLog("VIEW_205_78_VH: " + item.list!![2].thumbImage!!, "SUBCATABC")
                    binding.thumb1.preview(item.list!![0].thumbImage!!)
                    binding.thumb2.preview(item.list!![1].thumbImage!!)
                    binding.thumb3.preview(item.list!![2].thumbImage!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            is Image728x180RowHolder -> {
                // Banner binding from inflate728x180, with three previews.
                val binding = holder.binding
                binding.title.text = item.name
                // The only icon load in this adapter that asks Glide for a 300 by 300 decode and
                // turns off the load animation with dontAnimate.
                Glide.with(activity!!).load(item.icon)
                    .placeholder(R.drawable.bg_background_item_icon_new)
                    .error(R.drawable.bg_background_item_icon_new)
                    .override(300, 300)
                    .dontAnimate()
                    .into(binding.thumb4)
                // Three logged reads come before three previews. A list of 2 throws at the third
                // log line, and no preview changes.
                try {
                    printLog("VIEW_728_180_VH: " + item.list!![0].thumbImage!!, "SUBCATABC")
                    printLog("VIEW_728_180_VH: " + item.list!![1].thumbImage!!, "SUBCATABC")
                    printLog("VIEW_728_180_VH: " + item.list!![2].thumbImage!!, "SUBCATABC")
                    binding.thumb1.preview(item.list!![0].thumbImage!!)
                    binding.thumb2.preview(item.list!![1].thumbImage!!)
                    binding.thumb3.preview(item.list!![2].thumbImage!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            is Image709x567RowHolder -> {
                // Card binding. Unlike the other four-preview image rows, it logs nothing, so a
                // short list updates the leading thumbs before throwing, as on the video path.
                val binding = holder.binding
                (binding.title as TextView).text = item.name
                Glide.with(activity!!).load(item.icon)
                    .placeholder(R.drawable.bg_background_item_icon_new)
                    .error(R.drawable.bg_background_item_icon_new)
                    .into(binding.thumb5 as ImageView)

                try {
                    (binding.thumb1 as ImageView).preview(item.list!![0].thumbImage!!)
                    (binding.thumb2 as ImageView).preview(item.list!![1].thumbImage!!)
                    (binding.thumb3 as ImageView).preview(item.list!![2].thumbImage!!)
                    (binding.thumb4 as ImageView).preview(item.list!![3].thumbImage!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            is Image337x213RowHolder -> {
                // Uses the same inflate16x9 banner binding as the 16:9 row.
                val binding = holder.binding
                binding.title.text = item.name
                Glide.with(activity!!).load(item.icon)
                    .placeholder(R.drawable.bg_background_item_icon_new)
                    .error(R.drawable.bg_background_item_icon_new)
                    .into(binding.thumb4)
                try {
                    printLog("VIEW_337_213_VH: " + item.list!![0].thumbImage!!, "SUBCATABC")
                    printLog("VIEW_337_213_VH: " + item.list!![1].thumbImage!!, "SUBCATABC")
                    printLog("VIEW_337_213_VH: " + item.list!![2].thumbImage!!, "SUBCATABC")
                    binding.thumb1.preview(item.list!![0].thumbImage!!)
                    binding.thumb2.preview(item.list!![1].thumbImage!!)
                    binding.thumb3.preview(item.list!![2].thumbImage!!)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            is NativeAdHolder -> {
                // The ad row for the "A:D" ratio. Its binding exposes a card and an
                // AdNativeLargeView.
                val binding = holder.binding
                // When the app is ad-free, the card is hidden and nothing is observed or loaded.
                if (!AppConfig.isAdFree)
                {
                    (binding.cardNative as CardView).setVisibility()
                    // Both observers are tied to the fragment's lifecycle. The loading state turns
                    // the shimmer on, and the loaded state turns it off. The cast to
                    // CategoryFragment holds because this holder exists only on the variant-0
                    // path.
                    viewModel.adLoadingState().observe(fragment as CategoryFragment) {
                        (binding.nativeAdView as AdNativeLargeView).showShimmer(true)
                    }
                    viewModel.adLoadedState().observe(fragment as CategoryFragment) {
                        (binding.nativeAdView as AdNativeLargeView).showShimmer(false)
                    }

                    // Loading needs both checks to pass. If either fails, the ad view is set to
                    // GONE and the card is hidden, even though it was just made visible above.
                    if (AppUtils.isNativeAdAllowed() && AppUtils.nativeAdsEnabled)
                    {
                        // The holder loads the ad itself. It was built with this adapter, the
                        // activity and the recyclerView.
                        holder.loadNativeAd()
                    }else
                    {
                        (binding.nativeAdView as AdNativeLargeView).visibility = View.GONE
                        (binding.cardNative as CardView).hide()
                    }
                }else
                {
                    (binding.cardNative as CardView).hide()
                }
            }
        }

    }

    /**
     * Builds a holder for the view type that getItemViewType returned. It inflates the matching
     * binding into parent and stores it on the holder, which is what the bind code reads later.
     * Variant 0 yields image holders and variant 1 yields video holders; both fall back to an ad
     * holder.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        when (variant) {
            0 -> {
                // Local copies of the activity, which may be null, and of the RecyclerView handed
                // to the ad holder.
                val context = activity
                val recyclerView = recyclerView


                return when {
                    // NativeAdHolder receives its included-layout binding through its constructor,
                    // so no binding assignment follows.
                    viewType == typeNativeAd -> {
                        val inflater = LayoutInflater.from(context)
                        val viewHolder =
                            NativeAdHolder(this, IncludedLayouts.inflate(inflater, parent), context, recyclerView)
                        viewHolder
                    }

                    // Like the video square branch, this reads the inflater from the activity
                    // through !!. The other branches use LayoutInflater.from(context).
                    viewType == typeSquare -> {
                        val inflater = context!!.layoutInflater
                        val binding = CategoryGridBinding.inflateList(inflater, parent)
                        val viewHolder = ImageSquareRowHolder(binding.root)
                        // The holder is constructed from the root view, and its binding is
                        // assigned afterwards. bindCategoryItem reads holder.binding, so this
                        // assignment has to happen before the holder is returned.
                        viewHolder.binding = binding
                        viewHolder
                    }

                    // The landscape banner layout for the 205:78 ratio, which is also the layout
                    // used for a null item.
                    viewType == type205 -> {
                        val inflater = LayoutInflater.from(context)
                        val binding = CategoryBannerBinding.inflateLandscape(inflater, parent)
                        val viewHolder = Image205x78RowHolder(binding.root)
                        viewHolder.binding = binding
                        viewHolder
                    }

                    viewType == type916 -> {
                        val inflater = LayoutInflater.from(context)
                        val binding = CategoryWideBinding.inflatePortrait(inflater, parent)
                        val viewHolder = Image9x16RowHolder(binding.root)
                        viewHolder.binding = binding
                        viewHolder
                    }

                    // The root is cast to ConstraintLayout before it is handed to the holder. A
                    // layout with a different root type would throw ClassCastException here.
                    viewType == type1114 -> {
                        val binding: CategoryTallBinding = CategoryTallBinding.inflate(
                            LayoutInflater.from(context), parent
                        )
                        val viewHolder = Image11x14RowHolder((binding.root as ConstraintLayout))
                        viewHolder.binding = binding
                        viewHolder
                    }

                    // Same binding class as type1114, but inflated from the inflate2x3 layout.
                    viewType == type23 -> {
                        val binding: CategoryTallBinding = CategoryTallBinding.inflate2x3(
                            LayoutInflater.from(context), parent
                        )
                        val viewHolder = Image2x3RowHolder(binding.root as ConstraintLayout)

                        viewHolder.binding = binding
                        viewHolder
                    }

                    viewType == type74 -> {
                        val inflater = LayoutInflater.from(context)
                        val binding = CategoryGridBinding.inflate7x4(inflater, parent)
                        val viewHolder = Image7x4RowHolder(binding.root)
                        viewHolder.binding = binding
                        viewHolder
                    }

                    // Tile binding for the six-preview 707:1000 row, with its root cast the same
                    // way.
                    viewType == type707 -> {
                        val binding = CategoryTileBinding.inflate707x1000(
                            LayoutInflater.from(context),
                            parent
                        )
                        val viewHolder = Image707x1000RowHolder((binding.root as ConstraintLayout))
                        viewHolder.binding = binding
                        viewHolder
                    }

                    // Wide binding for the 1000:707 ratio, inflated through inflate1000x700.
                    viewType == type10007 -> {
                        val inflater = LayoutInflater.from(context)
                        val binding = CategoryWideBinding.inflate1000x700(inflater, parent)
                        val viewHolder = Image1000x707RowHolder(binding.root)
                        viewHolder.binding = binding
                        viewHolder
                    }

                    viewType == type169 -> {
                        val inflater = LayoutInflater.from(context)
                        val binding = CategoryBannerBinding.inflate16x9(inflater, parent)
                        val viewHolder = Image16x9RowHolder(binding.root)
                        viewHolder.binding = binding
                        viewHolder
                    }

                    viewType == type728 -> {
                        val inflater = LayoutInflater.from(context)
                        val binding = CategoryBannerBinding.inflate728x180(inflater, parent)
                        val viewHolder = Image728x180RowHolder(binding.root)
                        viewHolder.binding = binding
                        viewHolder
                    }

                    viewType == type709 -> {
                        val inflater = LayoutInflater.from(context)
                        val binding = CategoryCardBinding.inflate(inflater, parent)
                        val viewHolder = Image709x567RowHolder(binding.root as ConstraintLayout)
                        viewHolder.binding = binding
                        viewHolder
                    }

                    // The 337:213 row reuses the 16:9 banner inflate; only the holder class
                    // differs.
                    viewType == type337 -> {
                        val inflater = LayoutInflater.from(context)
                        val binding = CategoryBannerBinding.inflate16x9(inflater, parent)
                        val viewHolder = Image337x213RowHolder(binding.root)
                        viewHolder.binding = binding
                        viewHolder
                    }

                    else -> {
                        val inflater = LayoutInflater.from(context)
                        val viewHolder =
                            NativeAdHolder(this, IncludedLayouts.inflate(inflater, parent), context, recyclerView)
                        viewHolder
                    }
                }
            }
            else -> {
                // Same mapping as above, except that each ratio gets its Video holder and the ad
                // type gets a VideoViewHolder.
                val recyclerView = recyclerView
                val context = activity

                when {
                    // VideoViewHolder receives its binding from inflateNativeCard through its
                    // constructor, like NativeAdHolder on the image path.
                    viewType == typeNativeAd -> {

                        val viewHolder =
                            VideoViewHolder(
                                this,
                                AdNativeBinding.inflateNativeCard(LayoutInflater.from(context), parent),
                                context,
                                recyclerView
                            )

                        return viewHolder
                    }

                    // Needs a non-null activity, as in the image branch.
                    viewType == typeSquare -> {
                        val inflater = context!!.layoutInflater
                        val binding = CategoryGridBinding.inflateList(inflater, parent)
                        val viewHolder = VideoSquareRowHolder(binding.root)
                        viewHolder.binding = binding
                        return viewHolder;
                    }

                    viewType == type205 -> {
                        val inflater = LayoutInflater.from(context)
                        val binding = CategoryBannerBinding.inflateLandscape(inflater, parent)
                        val viewHolder = Video205x78RowHolder(binding.root)
                        viewHolder.binding = binding
                        return viewHolder;
                    }

                    viewType == type916 -> {
                        val inflater = LayoutInflater.from(context)
                        val binding = CategoryWideBinding.inflatePortrait(inflater, parent)
                        val viewHolder = Video9x16RowHolder(binding.root)
                        viewHolder.binding = binding
                        return viewHolder;
                    }

                    // Tall binding, with its root cast to ConstraintLayout for the holder.
                    viewType == type1114 -> {
                        val binding: CategoryTallBinding = CategoryTallBinding.inflate(
                            LayoutInflater.from(context),
                            parent
                        )
                        val viewHolder = Video11x14RowHolder(binding.root as ConstraintLayout)
                        viewHolder.binding = binding
                        return viewHolder;
                    }

                    viewType == type23 -> {
                        val binding: CategoryTallBinding = CategoryTallBinding.inflate2x3(
                            LayoutInflater.from(context),
                            parent
                        )
                        val viewHolder = Video2x3RowHolder((binding.root as ConstraintLayout))
                        viewHolder.binding = binding
                        return viewHolder;
                    }

                    viewType == type74 -> {
                        val inflater = LayoutInflater.from(context)
                        val binding = CategoryGridBinding.inflate7x4(inflater, parent)
                        val viewHolder = Video7x4RowHolder(binding.root)
                        viewHolder.binding = binding
                        return viewHolder;
                    }

                    // Tile binding for the six-preview video row.
                    viewType == type707 -> {
                        val binding = CategoryTileBinding.inflate707x1000(
                            LayoutInflater.from(context),
                            parent
                        )
                        val viewHolder = Video707x1000RowHolder((binding.root as ConstraintLayout))
                        viewHolder.binding = binding
                        return viewHolder;
                    }

                    // Wide binding for the 1000:707 video row, shared with the image path.
                    viewType == type10007 -> {
                        val binding = CategoryWideBinding.inflate1000x700(LayoutInflater.from(context), parent)

                        val viewHolder = Video1000x707RowHolder(binding.root)
                        viewHolder.binding = binding
                        return viewHolder;
                    }

                    // Banner layout from inflate16x9, which type337 below reuses.
                    viewType == type169 -> {
                        val activ = LayoutInflater.from(context)
                        val binding =
                            CategoryBannerBinding.inflate16x9(activ, parent)
                        val viewHolder = Video16x9RowHolder(binding.root)
                        viewHolder.binding = binding
                        return viewHolder;
                    }

                    viewType == type728 -> {
                        val activ = LayoutInflater.from(context)
                        val binding =
                            CategoryBannerBinding.inflate728x180(activ, parent)
                        val viewHolder = Video728x180RowHolder(binding.root)
                        viewHolder.binding = binding
                        return viewHolder;
                    }

                    // Card binding for the 709:567 video row, with its root cast to
                    // ConstraintLayout.
                    viewType == type709 -> {
                        val activ = LayoutInflater.from(context)
                        val binding = CategoryCardBinding.inflate(
                            activ,
                            parent
                        )
                        val viewHolder = Video709x567RowHolder(binding.root as ConstraintLayout)
                        viewHolder.binding = binding
                        return viewHolder;
                    }

                    // Shares inflate16x9 with type169, as on the image path.
                    viewType == type337 -> {
                        val activ = LayoutInflater.from(context)
                        val binding =
                            CategoryBannerBinding.inflate16x9(activ, parent)
                        val viewHolder = Video337x213RowHolder(binding.root)
                        viewHolder.binding = binding
                        return viewHolder;
                    }

                    else -> {
                        val viewHolder =
                            VideoViewHolder(
                                this,
                                AdNativeBinding.inflateNativeCard(LayoutInflater.from(context), parent),
                                context,
                                recyclerView
                            )
                        return viewHolder
                    }
                }

            }

        }

    }
}
