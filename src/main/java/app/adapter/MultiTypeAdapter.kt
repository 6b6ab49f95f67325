/*
 * One ListAdapter class serves three option lists. Each secondary constructor fixes viewType and
 * its DiffCallback, and both holder creation and binding branch on that stored viewType instead of
 * the per-row argument, so all rows of one adapter share a layout. Type 0 binds gradients, type 1
 * binds drawable resource ints, and type 2 binds two-color items drawn by a TwoColorView. In every
 * type the first rows are fixed entries, such as "none" or gallery, rather than list content.
 * Selection state sits in companion fields shared by all instances, and clicks pass the adapter,
 * the position and a numeric code to AdapterClickAction or LogoClickListener.
 */
package app.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.actions.AdapterClickAction
import app.functions.Callback2
import com.brirevio.design.digital.businessadsmaker.qrCodeLib.option.color.Colors as TwoColorItem
import com.brirevio.design.digital.businessadsmaker.databinding.ColorHolderBinding as AppDao
import com.brirevio.design.digital.businessadsmaker.databinding.TwoColorHolderBinding as CacheDao
import app.utils2.gone
import app.utils2.onClick
import app.utils2.visible
import com.brirevio.design.digital.businessadsmaker.qrCodeLib.option.gradient.Gradient as GradientItem
import app.resources2.DrawableIds
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import app.scroll.BaseViewHolder
import androidx.recyclerview.widget.ListAdapter
import app.ui.adapter.DiffCallback
import views.ViewFinder
import com.bumptech.glide.Glide
import app.adapter.ImageOptionHolder as ImageStickerView
import app.adapter.ImageOptionHolder as TextStickerView
import com.brirevio.design.digital.businessadsmaker.qrCodeModule.ui.views.TwoColorView
import toolcallbacks.GradientToolsCallback
import toolcallbacks.LogoToolsCallback
import toolcallbacks.QrColorCallback

// viewType selects the item binding: 0 image items, 1 image resources with a gallery entry, 2 two-color items
class MultiTypeAdapter private constructor(
    val viewType: Int,
    val listener: Callback2,
    diffCallback: DiffCallback<Any>
) : ListAdapter<Any, BaseViewHolder>(diffCallback) {

    companion object {
        /**
         * Read only by the type 0 branch. A value of -1 highlights no row.
         */
        var selectedPosition = -1

        /**
         * Read only by the type 2 branch. A value of -1, or 0, highlights no row.
         */
        var selectedColorIndex = -1


        // Different DiffCallbacks
        val imageDiffCallback = DiffCallback<Any>(6)
        val galleryDiffCallback = DiffCallback<Any>(7)
        val twoColorDiffCallback = DiffCallback<Any>(8)
    }

    /**
     * The listener's interface type picks the constructor, and so the viewType and DiffCallback.
     * Because the primary constructor is private, callers cannot pair a viewType with a different
     * callback.
     */
    constructor(listener: GradientToolsCallback) : this(0, listener, imageDiffCallback)
    constructor(listener: LogoToolsCallback) : this(1, listener, galleryDiffCallback)
    constructor(listener: QrColorCallback) : this(2, listener, twoColorDiffCallback)

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = getItem(position)

        // This reads the adapter's viewType property, not a per-row type.
        when (viewType) {
            0 -> {
                val holder = holder as ImageStickerView
                // The submitted list must hold only GradientItem values; any other element makes
                // this cast throw ClassCastException.
                val item = item as GradientItem

                val binding = holder.binding

                if (selectedPosition == position) {
                    binding.selectionIndicator.visible()
                } else {
                    binding.selectionIndicator.gone()
                }

                if (position > 0) {
                    // Every gradient after row 0 must have a non-null imageRes, or !! throws
                    // NullPointerException.
                    binding.image.setImageResource(item.imageRes!!)
                } else if (position == 0) {
                    binding.image.setImageResource(DrawableIds.ic_none)
                    binding.selectionIndicator.gone()
                }

                // Gradient rows pass code 1, while two-color rows pass code 2 further down.
                binding.root.onClick(
                    AdapterClickAction(
                        this@MultiTypeAdapter, item, position, 1
                    )
                )
            }

            1 -> {
                val holder = holder as TextStickerView
                val item = item as Int

                val binding = holder.binding

                // Type 1 has no selection indicator, and the meaning of a row depends on its
                // position. Row 0 is "none" with code 2, row 1 opens the gallery with code 1, and
                // each row from 2 on loads its int with code 0. For example, row 3 loads item 3
                // and clicks with code 0. The list values at rows 0 and 1 are not read for
                // display.
                if (position > 1) {
                    // Glide.with(view) ties the load to that view's lifecycle, and a later load
                    // into the same view replaces this one.
                    Glide.with(binding.image).asDrawable().load(item).into(binding.image)
                    binding.root.setOnClickListener(
                        LogoClickListener(
                            this@MultiTypeAdapter, position, 0
                        )
                    )
                } else if (position == 1) {
                    binding.image.setImageResource(DrawableIds.ic_gallery_icon)
                    binding.root.setOnClickListener(
                        LogoClickListener(
                            this@MultiTypeAdapter, position, 1
                        )
                    )
                } else if (position == 0) {
                    binding.image.setImageResource(DrawableIds.ic_none)
                    binding.root.setOnClickListener(
                        LogoClickListener(
                            this@MultiTypeAdapter, position, 2
                        )
                    )
                }
            }

            else -> {
                val holder = holder as TwoColorHolder
                val item = item as TwoColorItem

                val binding = holder.binding

                // Row 0 is excluded here, so the icon row stays unhighlighted even if
                // selectedColorIndex is 0.
                if (selectedColorIndex == position && position != 0) {
                    binding.selectionIndicator.visible()
                } else {
                    binding.selectionIndicator.gone()
                }

                // Row 0 shows the icon and hides the swatch, and its list value is not used for
                // drawing.
                if (position == 0) {
                    binding.icon.visible()
                    binding.twoColor.gone()

                } else if (position > 0) {
                    binding.icon.gone()
                    binding.twoColor.visible()
                    Log.d("TwoColor_Adapter", "onBindViewHolder: ${position} = dark : ${item.darkColor.toString()} and back : ${item.lightColor}")
                    // Both colors must be non-null for rows after 0, or !! throws
                    // NullPointerException.
                    binding.twoColor.darkPaint.color = item.darkColor!!
                    binding.twoColor.lightPaint.color = item.lightColor!!
                }

                // Unlike type 1, every row, including row 0, gets the same action with code 2.
                binding.root.onClick(
                    AdapterClickAction(
                        this@MultiTypeAdapter, item, position, 2
                    )
                )

            }
        }
    }

    /**
     * The parent's viewType argument is ignored; this.viewType alone picks the holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (this.viewType) {
            0 -> {
                val binding = AppDao.inflate(LayoutInflater.from(parent.context), parent)
                ImageStickerView(binding)
            }
            1 -> {
                val binding = AppDao.inflate(LayoutInflater.from(parent.context), parent)
                TextStickerView(binding)
            }
            else -> {
                // For example, if twoColor and selectionIndicator are found but icon is missing,
                // id holds iconHoldingImageView, and that resource name appears in the exception.
                val view = LayoutInflater.from(parent.context).inflate(LayoutRes.two_color_holder, parent, false)
                // Each required child must exist; the last looked-up id is reported otherwise
                var id = ResourceIds.colorHoldingImageView
                val twoColor = ViewFinder.findChildViewById(view, id) as TwoColorView?
                if (twoColor != null) {
                    id = ResourceIds.colorSelectionIndicator
                    val selectionIndicator = ViewFinder.findChildViewById(view, id) as ImageView?
                    if (selectionIndicator != null) {
                        id = ResourceIds.iconHoldingImageView
                        val icon = ViewFinder.findChildViewById(view, id) as ImageView?
                        if (icon != null) {
                            val rootView = view as ConstraintLayout
                            val binding = CacheDao(rootView, twoColor, selectionIndicator, icon)
                            return TwoColorHolder(binding)
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            }
        }
    }
}
