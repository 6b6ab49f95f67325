/*
 * Drives several different RecyclerView lists from one adapter whose mode is fixed by viewType:
 * Album cells (0), SearchModel rows with headers (1), ColorPickerModel swatches (2), LanguageModel
 * rows in two layouts (3 and 5), LogoCatData rows (4), SubCategory rows (6), and ShapePair
 * thumbnails for any other mode. The untyped fields items, act and listener hold different things
 * per mode, and each branch casts them to what it expects, so a wrong assignment surfaces as a
 * ClassCastException when counting, creating or binding. The secondary constructors fill these
 * fields for modes 1, 7 and 2; for the other modes the caller must set items and act after the
 * primary constructor. Clicks go to ItemClickListener, DispatchLambda or the bound MediaRouter.
 */
package app.listeners

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.utils.widget.ImageFilterView
import app.bindings.CategoryItemBinding
import app.bindings.LanguageItemBinding
import app.bindings.LanguageRowBinding
import app.callbacks2.ActivityCallbacks
import app.callbacks3.MediaRouter
import app.models.ShapePair as BitmapItem
import app.results.ResultUtils
import app.resources2.ColorRes
import app.resources2.DrawableIds
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import app.scroll.BaseViewHolder
import app.scroll.RecyclerAdapter
import app.search2.SearchCallbackAdapter
import app.search3.GraphicViewHolder
import app.welbetix.frames.FrameHolder
import app.sizing.DispatchLambda
import app.ui.editor.SearchHeaderBinding
import app.ui.editor.SearchItemBindingImpl
import app.ui2.ColorHolder
import app.ui2.HolderLogo
import app.ui2.LanguageHolder
import app.ui2.LanguageItemHolder
import app.ui2.SubCategoryHolder
import app.util2.CommonHelpers
import views.ViewFinder
import app.utils2.ViewUtils
import com.bumptech.glide.Glide
import com.brirevio.design.digital.businessadsmaker.activities.FirstLanguageAct
import com.brirevio.design.digital.businessadsmaker.activities.LanguageActivity
import com.brirevio.design.digital.businessadsmaker.activities.LogoDetailAct
import com.brirevio.design.digital.businessadsmaker.model.ColorPickerModel
import com.brirevio.design.digital.businessadsmaker.model.LanguageModel
import com.brirevio.design.digital.businessadsmaker.model.LogoCat.LogoCatData
import com.brirevio.design.digital.businessadsmaker.model.PosterSubCat.SubCategory
import com.brirevio.design.digital.businessadsmaker.search.model.SearchModel
import com.brirevio.design.digital.businessadsmaker.welbetix.ShapeActivity
import com.brirevio.design.digital.businessadsmaker.vasupicker.model.Album
import androidx.core.content.ContextCompat as c_2
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions

class MultiTypeAdapter(@JvmField val viewType: Int) :
    RecyclerAdapter() {

    /**
     * Per-mode data: the list being shown in most modes, but the Context in mode 2.
     */
    @JvmField
    var items: Any? = null
    @JvmField
    var listener: Any? = null
    /**
     * Per-mode owner: the Activity used for inflation and Glide in most modes, the MediaRouter in
     * mode 1, and the color list in mode 2.
     */
    @JvmField
    var act: Any? = null

    /**
     * Mode 1 starts with an empty SearchModel list. listener refers to the same list object, so
     * additions made through either field are seen through both.
     */
    constructor(act: MediaRouter?) : this(1) {
        this.act = act
        items = ArrayList<SearchModel>()
        listener = items
    }
    /**
     * Mode 7 falls to the else branches, which expect mConverterList to hold ShapePair items and
     * act to be a non-null ShapeActivity.
     */
    constructor(
        act: ShapeActivity?,
        mConverterList: ArrayList<*>,
        onMediaClickListener: SearchCallbackAdapter?
    ) : this(7) {

        this.act = act
        items = mConverterList
        listener = onMediaClickListener

    }
    /**
     * Mode 2 stores the colors in act and the Context in items, the reverse of the other modes.
     * The mode 2 branches of getItemCount, onCreateViewHolder and onBindViewHolder read them that
     * way.
     */
    constructor(
        mColors: ArrayList<*>,
        mContext: Context,
        onMediaClickListener: ActivityCallbacks?
    ) : this(2) {
        this.act = mColors
        items = mContext
        listener = onMediaClickListener

    }


    /**
     * Only mode 1 has more than one row type. A SearchModel with isHeader gives type 0, which
     * onCreateViewHolder turns into a header binding; every other item gives type 1. For example,
     * items [header, a, b] yield types 0, 1, 1.
     */
    override fun getItemViewType(position: Int): Int {
        return when (viewType) {
            1 -> {
                if ((items as ArrayList<SearchModel>)[position].isHeader) {
                    0
                } else {
                    1
                }
            }

            else -> super.getItemViewType(position)
        }

    }

    /**
     * Mode 2 counts act because its colors live there. The other modes count items, and a value
     * there that is not a list throws ClassCastException.
     */
    override fun getItemCount(): Int {
        return when (viewType) {
            0 -> (items as List<*>).size
            1 -> (items as ArrayList<*>).size
            2 -> (act as ArrayList<*>).size
            else -> (items as ArrayList<SearchModel>).size
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder {
        // Switches on the adapter mode (this.viewType). Inside mode 1 the bare viewType is the
        // parameter, which holds the row type from getItemViewType.
        return when (this.viewType) {
            0 -> {
                val v = LayoutInflater.from(act as Activity).inflate(
                    LayoutRes.layout_album,
                    parent,
                    false
                )
                val ch = ItemViewHolder(v)
                ch.thumbnail = v.findViewById(ResourceIds.ivThumbImage)
                ch.title = v.findViewById(ResourceIds.txtAlbumName)
                ch.subtitle = v.findViewById(ResourceIds.txtCount)
                val linearLayout: LinearLayout? = v.findViewById(ResourceIds.frameLayout)
                ch
            }

            1 -> {
                // Both kinds of binding are wrapped in a GraphicViewHolder together with this
                // adapter, which onBindViewHolder reads back as itemListener to reach items and
                // act.
                val holder: GraphicViewHolder = if (viewType == 0) {
                    val binding = SearchHeaderBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                    GraphicViewHolder(this, binding.root, binding)
                } else {
                    val binding = SearchItemBindingImpl.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                    GraphicViewHolder(this, binding.root, binding)
                }
                holder
            }

            3 -> {
                // act must be a FirstLanguageAct in this mode.
                val view = LayoutInflater.from(act as FirstLanguageAct)
                    .inflate(LayoutRes.rv_language_item_layout, parent, false)
                // each required child is looked up in turn; the first missing one is reported
                var id = ResourceIds.cardid
                val card = ViewFinder.findChildViewById(view, id) as CardView?
                if (card != null) {
                    id = ResourceIds.cnid
                    val icon = ViewFinder.findChildViewById(view, id) as ImageView?
                    if (icon != null) {
                        id = ResourceIds.radioid
                        val radio = ViewFinder.findChildViewById(view, id) as ImageView?
                        if (radio != null) {
                            id = ResourceIds.subtvid
                            val subtitle = ViewFinder.findChildViewById(view, id) as TextView?
                            if (subtitle != null) {
                                id = ResourceIds.tvid
                                val title = ViewFinder.findChildViewById(view, id) as TextView?
                                if (title != null) {
                                    // The inflated root must be a RelativeLayout, or this cast
                                    // throws.
                                    val root = view as RelativeLayout
                                    val binding = LanguageItemBinding(
                                        root,
                                        card,
                                        icon,
                                        radio,
                                        subtitle,
                                        title
                                    )
                                    val holder = LanguageItemHolder(root)
                                    holder.binding = binding
                                    return holder
                                }
                            }
                        }
                    }
                }
                // Reached only when a lookup returned null. id still holds the ID that failed, so
                // if, for example, the radio lookup fails, the message carries the resource name
                // of ResourceIds.radioid.
                throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(id)
                    )
                )
            }

            4 -> {
                // act must be a LogoDetailAct. Mode 6 inflates the same binding but wraps it in a
                // SubCategoryHolder.
                val binding = CategoryItemBinding.inflate(
                    LayoutInflater.from(act as LogoDetailAct), parent
                )
                val holder = HolderLogo(binding.root)
                holder.binding = binding
                holder
            }

            5 -> {
                val view = (act as LanguageActivity).getLayoutInflater()
                    .inflate(LayoutRes.rv_language_layout, parent, false)
                // Follows the same pattern as mode 3: id is advanced before each lookup, so the
                // exception below names the first child that is absent.
                var id = ResourceIds.languagename
                val title = ViewFinder.findChildViewById(view, id) as TextView?
                if (title != null) {
                    id = ResourceIds.llroot
                    val container = ViewFinder.findChildViewById(view, id) as LinearLayout?
                    if (container != null) {
                        id = ResourceIds.radiobtn
                        val radio = ViewFinder.findChildViewById(view, id) as ImageFilterView?
                        if (radio != null) {
                            id = ResourceIds.tvcenter
                            val subtitle = ViewFinder.findChildViewById(view, id) as TextView?
                            if (subtitle != null) {
                                val root = view as RelativeLayout
                                val viewBinding = LanguageRowBinding(
                                    root,
                                    title,
                                    container,
                                    radio,
                                    subtitle,
                                    22
                                )
                                val holder = LanguageHolder(root)
                                holder.binding = viewBinding
                                return holder
                            }
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: ".plus(
                        view.resources.getResourceName(id)
                    )
                )

            }

            6 -> {
                val binding = CategoryItemBinding.inflate(
                    LayoutInflater.from(act as LogoDetailAct), parent
                )
                val holder = SubCategoryHolder(binding.root)
                holder.binding = binding
                holder

            }

            2 -> {
                // Uses items as the Context, as the mode 2 constructor stores it. Inflating with a
                // null parent means the layout parameters declared on the row's root in XML are
                // not applied.
                val view = LayoutInflater.from(items as Context?)
                    .inflate(LayoutRes.row_color, null)
                ColorHolder(view)

            }

            else -> {
                // Any mode not listed above, including 7, gets a shape cell.
                val view =
                    LayoutInflater.from(parent.context).inflate(
                        LayoutRes.ucrop_single_shape,
                        parent,
                        false
                    )
                FrameHolder(view)
            }


        }


    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                val itemHolder: ItemViewHolder = holder as ItemViewHolder
                val albumData = items as List<*>
                val title = (albumData[position] as Album).name.toString()
                itemHolder.title.text = title

                val subtitle = (albumData[position] as Album).mediaCount.toString()
                itemHolder.subtitle.text = subtitle

                // override makes Glide load the bitmap at 700 by 700 pixels rather than at the
                // measured view size. ImageLoadListener gets the holder with kind 0.
                Glide.with(act as Activity).asBitmap()
                    .load((albumData[position] as Album).thumbnailUri)
                    .listener(
                        ImageLoadListener(
                            itemHolder,
                            0
                        )
                    ).placeholder(
                        DrawableIds.place_holder_photo
                    ).override(
                        700,
                        700
                    ).into(itemHolder.thumbnail)
                // ItemClickListener gets the adapter and position with kind 0 here; the color
                // swatches use 1 and the shapes use 3.
                itemHolder.itemView.setOnClickListener(
                    ItemClickListener(this, position, 0)
                )
            }

            1 -> {
                val GraphicViewHolder = holder as GraphicViewHolder
                val adapter = GraphicViewHolder.itemListener
                // Takes the adapter stored in the holder and the holder's adapter position instead
                // of this and the position argument. Both refer to this adapter, because
                // onCreateViewHolder passes this.
                val k = GraphicViewHolder.getAdapterPosition()
                val m = (adapter.items as ArrayList<*>)[k]
                val item1 = m as SearchModel
                val imageLoader = GraphicViewHolder.imageLoader
                // Header rows only log their text. Item rows get the model, a color chosen from
                // their position, and the MediaRouter held in act as their listener.
                if (imageLoader is SearchHeaderBinding) {
                    val str5 = "hind: "
                    val str7 = item1.text
                    val str8 = "TAG"
                    CommonHelpers.logDebugConcat(str5, str7, str8)
                } else {
                    (imageLoader as SearchItemBindingImpl).model = item1
                    (GraphicViewHolder.imageLoader as SearchItemBindingImpl).setColor(
                        GraphicViewHolder.getAdapterPosition()
                    )
                    val listener = adapter.act as MediaRouter
                    (GraphicViewHolder.imageLoader as SearchItemBindingImpl).setListener(
                        listener
                    )
                }
            }

            2 -> {
                val GraphicViewHolder = holder as ColorHolder
                GraphicViewHolder.setIsRecyclable(false)
                var drawable = Glide.with(items as Context)
                    .load(DrawableIds.ic_add_more_color)
                val ivColorPicker = GraphicViewHolder.colorPicker
                drawable.into(ivColorPicker)
                // Every cell loads the add-color icon into colorPicker, but only the cell at
                // position 0 is also passed to ViewUtils.markFirstItem.
                if (position == 0) ViewUtils.markFirstItem(ivColorPicker)
                val ivColorPalette = GraphicViewHolder.colorPalette
                // The swatch background is rebuilt on every bind: a rectangle filled with the
                // model's color, with a 14 px corner radius and a light gray border of
                // ViewFinder.dpToPx(1) pixels.
                val gradientDrawable =
                    GradientDrawable()
                gradientDrawable.shape = GradientDrawable.RECTANGLE
                val model = ((act) as ArrayList<ColorPickerModel>)[position]
                val m0 = model.color
                gradientDrawable.setColor(m0)
                gradientDrawable.cornerRadius = 14.0f
                val mp1 = ViewFinder.dpToPx(1)
                gradientDrawable.setStroke(mp1, Color.LTGRAY)
                ivColorPalette.background = gradientDrawable
                // The click goes on colorItem rather than itemView, with kind 1.
                GraphicViewHolder.colorItem.setOnClickListener(
                    ItemClickListener(
                        this,
                        position,
                        1
                    )
                )
            }

            3 -> {
                val GraphicViewHolder = holder as LanguageItemHolder
                val model = (items as ArrayList<*>)[position] as LanguageModel
                val binding = GraphicViewHolder.binding
                val itemView = binding.title
                val position1 = model.language
                itemView.text = position1
                val visibility =
                    if (model.isSelected) View.VISIBLE else View.GONE
                binding.radio.visibility = visibility
                val color =
                    if (model.isSelected) "#1672DF" else "#252525"
                val resl = Color.parseColor(color)
                binding.card.setCardBackgroundColor(resl)
                val centerfont = model.centerfont
                binding.subtitle.text = centerfont
                val sdk = Build.VERSION.SDK_INT
                // VERSION_CODES.P is API 28, so on API 29 and above the icon resource is set
                // directly. On 28 and below ViewUtils.loadIcon sets it.
                if (Build.VERSION_CODES.P < sdk) {
                    val icon = model.icon
                    binding.icon.setImageResource(icon)
                } else {
                    ViewUtils.loadIcon(binding.icon, model.icon)
                }
                // Clicks on the row root run a DispatchLambda built with code 19, this adapter and
                // the model. Modes 4, 5 and 6 do the same with 20, 21 and 22.
                val e =
                    DispatchLambda(19, this, model)
                ViewUtils.setClickAction(binding.root, e)

            }

            4 -> {
                val GraphicViewHolder = holder as HolderLogo
                val catData = (items as ArrayList<LogoCatData>)[position]
                GraphicViewHolder.binding.description.text = catData.description
                ViewUtils.setClickAction(
                    GraphicViewHolder.binding.root,
                    DispatchLambda(20, this, catData)
                )

            }

            5 -> {
                val GraphicViewHolder = holder as LanguageHolder
                val languageModel =
                    ((items) as ArrayList<LanguageModel>)[position]
                val binding = GraphicViewHolder.binding
                val languagename = languageModel.language
                binding.title.text = languagename
                val centerfont = languageModel.centerfont
                binding.subtitle.text = centerfont
                // colorcode must be in a format Color.parseColor accepts, such as #RRGGBB, or this
                // throws IllegalArgumentException.
                val resl = Color.parseColor(languageModel.colorcode)
                binding.container.setBackgroundColor(resl)
                val radioDrawStateSrc =
                    if (languageModel.isSelected) DrawableIds.fillradio_btn else DrawableIds.radio_btn
                // act must be a LanguageActivity. The radio shows the filled drawable when
                // isSelected is true and the empty one otherwise.
                val il = (act as LanguageActivity).getDrawable(radioDrawStateSrc)
                binding.radio.setImageDrawable(il)
                ViewUtils.setClickAction(
                    binding.root,
                    DispatchLambda(
                        21,
                        this,
                        languageModel
                    )
                )
            }

            6 -> {
                val GraphicViewHolder = holder as SubCategoryHolder
                val subCategory = (items as ArrayList<SubCategory?>)[position]
                // A null entry in items throws NullPointerException here.
                val desc = subCategory!!.poster_sub_category_name
                GraphicViewHolder.binding.description.text = desc
                ViewUtils.setClickAction(
                    GraphicViewHolder.binding.root,
                    DispatchLambda(
                        22,
                        this,
                        subCategory
                    )
                )

            }

            else -> {
                val frameHolder = holder as FrameHolder
                val actObject = act as ShapeActivity?
                val glideRequests = Glide.with(actObject!!)
                val itemData = (items as ArrayList<*>)[position]
                val b = (itemData as BitmapItem).bitmap
                val requestBuilder =
                    glideRequests.`as`(
                        Drawable::class.java
                    ).load(b)
                // The source is an in-memory ShapePair bitmap loaded as a Drawable.
                // DiskCacheStrategy.NONE keeps Glide from writing it to its disk cache.
                val frameOptions =
                    DiskCacheStrategy.NONE
                val g = frameOptions
                val requestOptions =
                    RequestOptions().diskCacheStrategy(g)
                val frameDrawable =
                    requestBuilder.apply(requestOptions)
                val frameImageView = frameHolder.image
                frameDrawable.into(frameImageView)
                val imageView = frameHolder.image
                // the currently selected shape is tinted differently
                if (ResultUtils.selectedIndex == position) {
                    val color =
                        c_2.getColor(actObject, ColorRes.ucrop_color_active_aspect_ratio)
                    // SRC_ATOP paints the color only over the image's non-transparent pixels. The
                    // shape therefore takes the active color when its position equals
                    // ResultUtils.selectedIndex, and the plain shape color otherwise.
                    imageView.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                } else {
                    val colorToStop =
                        c_2.getColor(actObject, ColorRes.ucrop_shape)
                    imageView.setColorFilter(colorToStop, PorterDuff.Mode.SRC_ATOP)
                }
                // The click goes on the image view with kind 3. The tint is fixed at bind time, so
                // a change of selectedIndex shows only after the affected positions are bound
                // again.
                val clickListener = ItemClickListener(
                    this,
                    position,
                    3
                )
                imageView.setOnClickListener(clickListener)

            }

        }
    }
}
