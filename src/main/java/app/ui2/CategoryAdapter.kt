/*
 * Feeds one RecyclerView whose rows are all of one kind, chosen by the constructor's viewType: 0
 * binds calendar rows, 1 binds intro images, 2 builds logo templates from sticker layers, and any
 * other value binds editable text rows. The caller must set items and activity before the list
 * asks for rows, and activity must be the screen each branch casts it to. onCreateViewHolder
 * inflates the row layout and checks its required children, and onBindViewHolder fills the row
 * from items[position]. openStories turns a logo template into JSON and starts StoriesActivity
 * with it.
 */
package app.ui2

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.brirevio.design.digital.businessadsmaker.activities.BannerDetailsActivity
import com.brirevio.design.digital.businessadsmaker.activities.FirstIntroAct
import com.brirevio.design.digital.businessadsmaker.activities.LogoViewAct
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import com.brirevio.design.digital.businessadsmaker.model.ImageDataModel
import com.brirevio.design.digital.businessadsmaker.model.ImageStickerItem
import com.brirevio.design.digital.businessadsmaker.model.ItemModel
import com.brirevio.design.digital.businessadsmaker.model.Listofdata
import com.brirevio.design.digital.businessadsmaker.model.Logo.ItemStickerModel
import com.brirevio.design.digital.businessadsmaker.model.TextStickerItem
import com.brirevio.design.digital.businessadsmaker.model.YearlyDataModel

import app.config.AppConfig
import app.data.AppDao
import app.data.CalenderItemBinding
import app.core.TaggedDispatcher
import com.brirevio.design.digital.businessadsmaker.databinding.RvLogoItemsBinding as RequestBuilder2
import app.utils2.ViewUtils
import app.resources2.DrawableIds
import app.resources2.LayoutRes
import app.resources2.ResourceIds

import java.util.ArrayList

/**
 * The viewType given here decides which branch every create and bind call takes, not the per-row
 * value RecyclerView passes to onCreateViewHolder.
 */
class CategoryAdapter(val viewType: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds whatever type the branch expects: YearlyDataModel for 0, Int drawable ids for 1,
     * ItemStickerModel for 2 and Listofdata otherwise; any other element fails its cast at bind
     * time.
     */
    lateinit var items: ArrayList<Any>
    /**
     * Must be set before the first create or bind; branch 1, branch 2 and the text branch cast it
     * to FirstIntroAct, LogoViewAct and BannerDetailsActivity, so any other host throws
     * ClassCastException.
     */
    lateinit var activity: FragmentActivity

    /** The watcher currently attached to each recycled text row. */
    private val textWatchers = HashMap<TextView, TextWatcher>()

    /** The host activity under the name the row click actions use. */
    val context get() = activity
    /**
     * Every viewType counts all of items, so there is one row for each element.
     */
    override fun getItemCount() = when (viewType) {
        0 -> items.size
        1 -> items.size
        2 -> items.size
        else -> items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                val holder = holder as CalendarViewHolder
                val model = items[position] as YearlyDataModel
                holder.binding.tvdate.text = model.name
                holder.binding.tvfestival.text = model.yearlyName
                ViewUtils.loadImageInto(u = holder.binding.imgid, obj = model.icon)
                // A marquee scrolls only on a single-line TextView that is selected, and a
                // marqueeRepeatLimit of -1 keeps it repeating without end, so long festival names
                // scroll in place.
                holder.binding.tvfestival.run {
                    ellipsize = TextUtils.TruncateAt.MARQUEE
                    isSingleLine = true
                    marqueeRepeatLimit = -1
                    isSelected = true
                }
                // The click action receives this adapter and the row position, with code 0.
                ViewUtils.setClickAction(holder.binding.root, ItemClickAction(this, position, 0))
            }
            1 -> {
                val holder = holder as IntroImageViewHolder
                val model = items[position] as Int
                // The Int element is used directly as a drawable resource id.
                holder.binding.imageid.setImageResource(model)
            }
            2 -> {
                val holder = holder as LogoViewHolder
                val itemStickerModel = items[position] as ItemStickerModel
                // Sizes go through Float to Int, which truncates, so a width of 320.9 gives a
                // layer 320 pixels wide.
                ViewUtils.checkDefaultTag("W: " + itemStickerModel.width.toFloat().toInt() + " | H: " + itemStickerModel.height.toFloat().toInt())
                val context = activity as LogoViewAct
                // The frame is sized to the template and holds every sticker layer, each placed by
                // offsets inside it.
                val frameLayout = FrameLayout(context)
                frameLayout.layoutParams = ViewGroup.LayoutParams(
                    itemStickerModel.width.toFloat().toInt(),
                    itemStickerModel.height.toFloat().toInt()
                )

                val imageView1 = ImageView(context)
                imageView1.layoutParams =
                    ViewGroup.LayoutParams(itemStickerModel.width.toFloat().toInt(), itemStickerModel.height.toFloat().toInt())

                // The badge is 130 pixels wide with 10-pixel margins, and adjustViewBounds keeps
                // its aspect ratio.
                val lockImage = ImageView(context)
                lockImage.layoutParams = ViewGroup.MarginLayoutParams(130, ViewGroup.LayoutParams.WRAP_CONTENT)
                val params = lockImage.layoutParams as ViewGroup.MarginLayoutParams
                (lockImage.layoutParams as ViewGroup.MarginLayoutParams).setMargins(10, 10, 10, 10)
                lockImage.layoutParams = params
                // A locked template shows ic_watch and any other shows ic_pro. For example,
                // is_premium 1 and is_lock 0 with showAllItems false makes the ic_pro badge
                // visible, while showAllItems true hides the badge for every template.
                lockImage.setImageDrawable(context.getDrawable(if (itemStickerModel.is_lock == 1) DrawableIds.ic_watch else DrawableIds.ic_pro))
                lockImage.adjustViewBounds = true
                lockImage.visibility =
                    if ((itemStickerModel.is_premium == 1 || itemStickerModel.is_lock == 1) && !AppConfig.showAllItems) View.VISIBLE else View.GONE

                // With no image the background is a solid color, white when color is null; a color
                // string that Color.parseColor cannot read throws IllegalArgumentException.
                if (itemStickerModel.image.isEmpty()) {
                    imageView1.setBackgroundColor(Color.parseColor(if (itemStickerModel.color == null) "#ffffff" else itemStickerModel.color))
                } else {
                    ViewUtils.checkDefaultTag("image Loading : " + itemStickerModel.image)
                    imageView1.scaleType = ImageView.ScaleType.FIT_XY
                    ViewUtils.loadImageInto(u = imageView1, obj = itemStickerModel.image)
                }
                // Holders are recycled, so the previous template's layers are cleared first;
                // without this, each bind would stack another set of views.
                holder.binding.relative.removeAllViews()
                holder.binding.relative.addView(imageView1)
                for (imageSticker in itemStickerModel.image_sticker) {
                    val imageView = ImageView(context)
                    imageView.layoutParams =
                        ViewGroup.LayoutParams(
                            imageSticker.w.toFloat().toInt(),
                            imageSticker.h.toFloat().toInt()
                        )
                    // x and y are pixel offsets from the frame's top-left corner.
                    imageView.x = imageSticker.x.toFloat()
                    imageView.y = imageSticker.y.toFloat()
                    // A sticker with a null icon still adds an empty view of its size.
                    imageSticker.icon?.let { ViewUtils.loadImageInto(imageView, it) }
                    frameLayout.addView(imageView)
                }
                for (textSticker in itemStickerModel.text_sticker) {
                    val textView = TextView(context)
                    textView.layoutParams = ViewGroup.LayoutParams(
                        textSticker.w.toFloat().toInt(),
                        textSticker.h.toFloat().toInt()
                    )
                    // text_color also goes through Color.parseColor, so a malformed value throws
                    // during bind.
                    textView.setTextColor(Color.parseColor(textSticker.text_color))
                    textView.gravity = Gravity.CENTER
                    textView.x = textSticker.x.toFloat()
                    textView.y = textSticker.y.toFloat()
                    if (textSticker.is_italic == 1) {
                        textView.setTypeface(null, Typeface.ITALIC)
                    }
                    if (textSticker.is_bold == 1) {
                        textView.setTypeface(null, Typeface.BOLD)
                    }
                    ViewUtils.checkDefaultTag(textSticker.text)
                    textView.text = textSticker.text
                    // Uniform auto-size needs API 26, so older devices keep the default text size
                    // inside the fixed box.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        textView.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM)
                    }
                    // fontName is read as a file path; if that file cannot be loaded, the
                    // exception is dropped and the style set above stays.
                    try {
                        textView.typeface = Typeface.createFromFile(textSticker.fontName)
                    } catch (e: Exception) {
                    }
                    frameLayout.addView(textView)
                }
                // Children are drawn in the order they are added: the background first, then the
                // sticker frame, then the badge on top.
                holder.binding.relative.addView(frameLayout)
                holder.binding.relative.addView(lockImage)
                // The whole row gets LogoItemAction, which receives the model itself rather than a
                // position.
                ViewUtils.setClickAction(holder.binding.relative, LogoItemAction(this, itemStickerModel, 0))
            }
            else -> {
                val holder = holder as TextItemViewHolder
                // binding.second is the row's text field.
                val textView = holder.binding.second as TextView
                // A recycled TextView may still carry the watcher of the row it showed before;
                // removing it before setText keeps the new text from being reported under the old
                // position.
                textWatchers.remove(textView)?.let { textView.removeTextChangedListener(it) }
                textView.setText((items[position] as Listofdata).text)
                // The watcher for this position is added only after setText, so binding does not
                // count as an edit, and the map keeps it so the next bind can remove it.
                val watcher = TextChangeWatcher(this, position, 1)
                textView.addTextChangedListener(watcher)
                textWatchers[textView] = watcher
            }
        }

    }

    /**
     * Ignores the viewType argument and uses the adapter's own, so every holder gets the layout of
     * one branch; a missing required child throws NullPointerException with its resource name.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (this.viewType) {
            0 -> {
                val view = LayoutInflater.from(activity).inflate(
                    LayoutRes.rv_calender_itemlayout, parent, false
                )
                var id = ResourceIds.imgid
                val imgid = ViewBindings.findChildViewById<ImageView>(view, id)
                if (imgid != null) {
                    id = ResourceIds.tvdateid
                    val tvdate = ViewBindings.findChildViewById<TextView>(view, id)
                    if (tvdate != null) {
                        id = ResourceIds.tvfestivalid
                        val tvfestival = ViewBindings.findChildViewById<TextView>(view, id)
                        if (tvfestival != null) {
                            // The layout's root must be a RelativeLayout; any other root type
                            // throws ClassCastException.
                            val root = view as RelativeLayout
                            val binding = CalenderItemBinding(root, imgid, tvdate, tvfestival)
                            // run stores the binding in the new holder and returns the holder
                            // itself.
                            return CalendarViewHolder(root).run {
                                this.binding = binding
                                this
                            }
                        }
                    }
                }
                // id holds the first required child that was not found
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
            1 -> {
                // This branch inflates through FirstIntroAct, so the adapter must belong to that
                // screen.
                val view = LayoutInflater.from(activity as FirstIntroAct)
                    .inflate(LayoutRes.rvinbordgin_item, parent, false)
                val id = ResourceIds.imageid
                val imageid = ViewBindings.findChildViewById<ImageView>(view, id)
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
                val root = view as ConstraintLayout
                val binding = TaggedDispatcher(root, imageid)
                return IntroImageViewHolder(root).run {
                    this.binding = binding
                    this
                }
            }
            2 -> {
                val view = LayoutInflater.from(activity as LogoViewAct)
                    .inflate(LayoutRes.rv_logo_items, parent, false)
                var id = ResourceIds.card
                // The card is only checked for presence and is not kept in the binding.
                if (ViewBindings.findChildViewById<CardView>(view, id) != null) {
                    id = ResourceIds.relative
                    val relative = ViewBindings.findChildViewById<RelativeLayout>(view, id)
                    if (relative != null) {
                        val root = view as RelativeLayout
                        // The logo binding is created empty and then given its relative container,
                        // which bind fills later.
                        val binding = RequestBuilder2()
                        binding.relative = relative
                        return LogoViewHolder(root).run {
                            this.binding = binding
                            this
                        }
                    }
                }
                // id holds the first required child that was not found
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
            else -> {
                // Text rows come from AppDao.inflateEditItem with an inflater taken from
                // BannerDetailsActivity.
                val binding = AppDao.inflateEditItem(
                    LayoutInflater.from(activity as BannerDetailsActivity)
                )
                return TextItemViewHolder(binding.root).run {
                    this.binding = binding
                    this
                }
            }
        }
    }

    /** The logo template chosen once its ad (if any) is done: opens it in StoriesActivity. */
    fun selectSticker(itemStickerModel: ItemStickerModel) = openStories(itemStickerModel)

    /**
     * Converts a logo template into the ItemModel that StoriesActivity receives, and packs fixed
     * category metadata and the model's JSON into the intent.
     */
    fun openStories(itemStickerModel: ItemStickerModel) {
        // The category is fixed (name AI Logo Template, position 21, catId 1, empty zip), and only
        // the ratio comes from the template.
        val categoryModel = ImageDataModel().apply {
            name = "AI Logo Template"
            position = 21
            zip = ""
            catId = 1
            ratio = itemStickerModel.ratio
        }
        val textStickers = arrayListOf<TextStickerItem>()
        val imagestickers = arrayListOf<ImageStickerItem>()
        ViewUtils.checkDefaultTag("Adapter JSON: " + ViewUtils.toJsonString(itemStickerModel))
        itemStickerModel.text_sticker.forEach {
            // Blank text stickers are dropped: a text of three spaces trims to length 0 and is
            // skipped. Kept stickers get Float coordinates and sizes, and bold is true only when
            // is_bold is exactly 1.
            if (it.text.trim().length > 0)
                textStickers.add(
                    TextStickerItem(
                        text = it.text,
                        x = it.x.toFloat(),
                        y = it.y.toFloat(),
                        fontName = it.fontName,
                        color = it.text_color,
                        key_text = it.key_text,
                        rotate = it.ts_rotate,
                        index = it.ts_index,
                        bold = it.is_bold == 1,
                        w = it.w.toFloat(),
                        h = it.h.toFloat()
                    )
                )
        }
        // Each image sticker is copied as a picture loaded from its URL (url), not the user's logo.
        itemStickerModel.image_sticker.forEach {
            // Every image sticker is kept, with rotation, size and position as Float and its index
            // unchanged.
            imagestickers.add(
                ImageStickerItem(
                    icon = it.icon,
                    rotate = it.rotate.toFloat(),
                    w = it.w.toFloat(),
                    h = it.h.toFloat(),
                    x = it.x.toFloat(),
                    y = it.y.toFloat(),
                    index = it.index,
                    logo = false,
                    url = true
                )
            )
        }
        // Width and height are truncated to Int as in bind, and isNew is true only when is_new
        // equals 1.
        val model = ItemModel(
            image = itemStickerModel.image,
            color = itemStickerModel.color,
            textSticker = textStickers,
            width = itemStickerModel.width.toFloat().toInt(),
            height = itemStickerModel.height.toFloat().toInt(),
            ratio = itemStickerModel.ratio,
            isNew = itemStickerModel.is_new == 1,
            imageSticker = imagestickers
        )
        // StoriesActivity receives the category as a Serializable under model, the template as
        // JSON under logojson, and isFromLogo set to true; the launch goes through LogoViewAct, so
        // any other host throws ClassCastException.
        val intent = Intent(activity as LogoViewAct, StoriesActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable("model", categoryModel)
        bundle.putString("logojson", ViewUtils.toJsonString(model))
        bundle.putBoolean("isFromLogo", true)
        intent.putExtras(bundle)
        (activity as LogoViewAct).startActivity(intent)
    }
}
