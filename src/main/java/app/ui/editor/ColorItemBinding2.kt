/*
 * Binds one color swatch cell. Setters store a nullable color, a type code, a variant, a
 * graphic-type flag and a listener. Each setter sets one dirty bit and requests a rebind.
 * executeBindings later reads and clears those bits under the object lock, then redraws the swatch
 * only when a relevant bit is set. The redraw builds a new rounded GradientDrawable background and
 * picks the foreground icon from the type code and the variant. Taps on the root go through a
 * ClickListener to handleClick, which reads the fields at that moment. Setter calls may come in
 * any order, and all changes before the next pass merge into one redraw.
 */
package app.ui.editor

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.listeners.ClickHandler
import app.listeners.ClickListener
import app.listeners.ColorChangeListener
import app.resources2.DimenRes
import app.resources2.DrawableIds
import app.resources2.LayoutRes
import app.results.ResultUtils

/**
 * Acts as its own ClickHandler, so the ClickListener built in init with id 1 calls handleClick on
 * this binding.
 */
class ColorItemBinding2(
    view: View
) : ViewDataBinding(null, view, 0), ClickHandler {
    /**
     * Assigned in init, but attached to root only in a pass that sees bit 32, which only
     * invalidateAll sets.
     */
    val clickListener: ClickListener

    @JvmField
    val root: ConstraintLayout
    val colorImage: ImageView
    @JvmField
    var color: Int? = null
    var selected: Boolean? = null
    @JvmField
    var colorListener: ColorChangeListener? = null
    @JvmField
    var colorType: Int? = null
    @JvmField
    var variant: Int? = null
    /**
     * Dirty bits: 1 setPosition, 2 setColor, 4 setSelectedPosition, 8 setIsGraphicType, 16
     * setListener, 32 invalidateAll. The starting value of -1 is replaced by 32 when init calls
     * invalidateAll.
     */
    var dirtyFlags: Long = -1
    public override fun executeBindings() {
        var androidxDatabindingViewDataBindingSafeUnboxInt3: Int = 0
        val dirtyFlags: Long
        // Copies and zeroes the bits in one locked step. A setter that runs during the pass then
        // marks the next pass and isn't wiped by this one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        val colorType: Int? = this.colorType
        val color: Int? = this.color
        var androidxDatabindingViewDataBindingSafeUnboxInt: Int = 0
        var androidxDatabindingViewDataBindingSafeUnboxInt2: Int = 0
        var androidxDatabindingViewDataBindingSafeUnboxBoolean: Boolean = false
        val variant: Int? = this.variant
        var selected: Boolean? = this.selected
        // 47 is 32|8|4|2|1, so only a listener change (bit 16) skips the redraw. For example,
        // after setColor alone the flags are 2, and 2 and 47 is 2, so the swatch is redrawn.
        val j2: Long = 47L and dirtyFlags
        if (j2 != 0L) {
            // safeUnbox turns null into 0 or false. A null colorType therefore acts as 0 and shows
            // the picker icon.
            androidxDatabindingViewDataBindingSafeUnboxInt2 = ViewDataBinding.safeUnbox(colorType)
            androidxDatabindingViewDataBindingSafeUnboxInt = ViewDataBinding.safeUnbox(color)
            androidxDatabindingViewDataBindingSafeUnboxInt3 = ViewDataBinding.safeUnbox(variant)
            androidxDatabindingViewDataBindingSafeUnboxBoolean = ViewDataBinding.safeUnbox(selected)
        }
        // Runs once after init, and again only if invalidateAll is called again.
        if ((dirtyFlags and 32) != 0L) {
            root.setOnClickListener(clickListener)
        }
        if (j2 != 0L) {
            // Bind Background with Drawable
            val imageView = colorImage
            // A new drawable on every pass, so a stroke added for an earlier white color never
            // stays on a later color.
            val drawable = android.graphics.drawable.GradientDrawable().apply {
                setColor(androidxDatabindingViewDataBindingSafeUnboxInt)
                // The corner radius follows the flag stored by setIsGraphicType, read from the
                // square8 or square15 dimension.
                cornerRadius = if (androidxDatabindingViewDataBindingSafeUnboxBoolean) {
                    imageView.context.resources.getDimension(DimenRes.square8)
                } else {
                    imageView.context.resources.getDimension(DimenRes.square15)
                }
                if (androidxDatabindingViewDataBindingSafeUnboxBoolean) {
                    // Compares only the red, green and blue channels and ignores alpha. For
                    // example, 0x80FFFFFF also gets the 1dp light gray outline.
                    if (Color.red(androidxDatabindingViewDataBindingSafeUnboxInt) == 255 && Color.blue(androidxDatabindingViewDataBindingSafeUnboxInt) == 255 && Color.green(androidxDatabindingViewDataBindingSafeUnboxInt) == 255) {
                        // Handle white color
                        setStroke(
                            ResultUtils.dpToPx(1f, imageView.context).toInt(),
                            Color.LTGRAY
                        )
                    } else if (Color.red(androidxDatabindingViewDataBindingSafeUnboxInt) == 253 && Color.blue(androidxDatabindingViewDataBindingSafeUnboxInt) == 253 && Color.green(androidxDatabindingViewDataBindingSafeUnboxInt) == 253) {
                        // Handle off-white color
                        setStroke(
                            ResultUtils.dpToPx(1f, imageView.context).toInt(),
                            Color.LTGRAY
                        )
                    } else {
                        // Remove color filter
                        imageView.clearColorFilter()
                    }

                    // In this branch, all four sides get the square4 dimension, turned to whole
                    // pixels.
                    imageView.setPadding(imageView.context.resources.getDimension(DimenRes.square4).toInt(), imageView.context.resources.getDimension(DimenRes.square4).toInt(), imageView.context.resources.getDimension(DimenRes.square4).toInt(), imageView.context.resources.getDimension(DimenRes.square4).toInt())

                } else {
                    // In this branch, only pure white (255,255,255) gets an outline, 2dp wide.
                    // Off-white 253 falls to the else branch and gets none.
                    if (Color.red(androidxDatabindingViewDataBindingSafeUnboxInt) == 255 && Color.blue(androidxDatabindingViewDataBindingSafeUnboxInt) == 255 && Color.green(androidxDatabindingViewDataBindingSafeUnboxInt) == 255) {
                        // Handle white color
                        setStroke(
                            ResultUtils.dpToPx(2f, imageView.context).toInt(),
                            Color.LTGRAY
                        )
                    } else {
                        // Remove color filter
                        imageView.clearColorFilter()
                    }
                    imageView.setPadding(imageView.context.resources.getDimension(DimenRes.square7).toInt(), imageView.context.resources.getDimension(DimenRes.square7).toInt(), imageView.context.resources.getDimension(DimenRes.square7).toInt(), imageView.context.resources.getDimension(DimenRes.square7).toInt())
                }
            }

            // Assigned before the icon is chosen, so the background branch's clearColorFilter runs
            // before any setColorFilter below.
            imageView.background = drawable

            // Bind Source With Drawable
            if (androidxDatabindingViewDataBindingSafeUnboxInt2 == 0) {
                // Type code 0 shows the picker icon whatever the variant is. Type code 1 shows the
                // none icon.
                imageView.setImageResource(DrawableIds.ic_color_pkr)
            } else if (androidxDatabindingViewDataBindingSafeUnboxInt2 == 1) {
                imageView.setImageResource(DrawableIds.ic_none_color)
            } else if (androidxDatabindingViewDataBindingSafeUnboxInt2 != 0 && androidxDatabindingViewDataBindingSafeUnboxInt2 != 1 && androidxDatabindingViewDataBindingSafeUnboxInt2 == androidxDatabindingViewDataBindingSafeUnboxInt3) {
                Log.d("TAG", "bindBackgroundWithDrawable: $androidxDatabindingViewDataBindingSafeUnboxInt3")
                if (androidxDatabindingViewDataBindingSafeUnboxInt3 == 3) {
                    imageView.setImageResource(DrawableIds.ic_chk_color_white)
                    // Tints the white check black. A later pass can remove this tint only through
                    // the clearColorFilter calls in the background block.
                    imageView.setColorFilter(Color.BLACK)
                } else {
                    imageView.setImageResource(DrawableIds.ic_chk_color)
                }
            } else {
                // Resource id 0 clears the foreground image, so unselected swatches show only
                // their background.
                imageView.setImageResource(0)
            }
        }
    }

    /**
     * Replaces all bits with 32. Because 32 is inside mask 47, the next pass redraws everything
     * and also attaches the click listener.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 32
        }
        requestRebind()
    }

    /**
     * Any bit left set, including one set by a setter after the last pass, counts as pending.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    /**
     * Reads the fields when the tap happens, not when bound. A null colorType is sent as 0, and
     * color is sent as is, even if null. Without a listener the tap does nothing.
     */
    override fun handleClick(v: View?, pos: Int) {
        val colorType = colorType
        val listener = colorListener
        val color = color
        listener?.onItemClick(ViewDataBinding.safeUnbox(colorType), color)
    }

    /**
     * Each setter follows the same order: store the value, OR its bit under the lock, notify
     * observers, request a rebind. The bit decides which blocks the next executeBindings runs.
     */
    public fun setColor(color: Int?) {
        this.color = color
        synchronized(this) {
            dirtyFlags = dirtyFlags or 2
        }
        notifyPropertyChanged(1)
        requestRebind()
    }

    public fun setListener(colorListener: ColorChangeListener?) {
        this.colorListener = colorListener

        synchronized(this) {
            // Bit 16 is outside mask 47, so a new listener causes no redraw. It is only read later
            // by handleClick.
            dirtyFlags = dirtyFlags or 16
        }
        notifyPropertyChanged(6)
        requestRebind()
    }

    public fun setPosition(colorType: Int?) {
        this.colorType = colorType

        synchronized(this) {
            dirtyFlags = dirtyFlags or 1
        }
        notifyPropertyChanged(9)
        requestRebind()
    }

    public fun setSelectedPosition(variant: Int?) {
        this.variant = variant

        synchronized(this) {
            dirtyFlags = dirtyFlags or 4
        }
        notifyPropertyChanged(10)
        requestRebind()
    }

    /**
     * This binding observes no fields, so no outside change ever marks it dirty.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * Graphic-type rows draw the selected swatch style (smaller corners and padding).
     */
    public fun setIsGraphicType(isGraphicType: Boolean?) {
        this.selected = isGraphicType

        synchronized(this) {
            dirtyFlags = dirtyFlags or 8
        }
        // BR._all: notifies every property.
        notifyPropertyChanged(0)
        requestRebind()
    }

    companion object {
        const val NO_FLAGS: Int = 0

        /**
         * Inflates item_color_layout through the binding mapper.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, root: ViewGroup?, attachToRoot: Boolean): ColorItemBinding2 =
            DataBindingUtil.inflate(inflater, LayoutRes.item_color_layout, root, attachToRoot)
    }

    init {
        // Two binding slots: index 0 is the ConstraintLayout root and index 1 is the swatch
        // ImageView.
        val bindings = ViewDataBinding.mapBindings(null, view, 2, null, null)


        // initialize components
        this.root = bindings.get(0) as ConstraintLayout
        // Clears the tag mapBindings used to find this view, so the view holds no binding tag.
        this.root.setTag(null)
        this.colorImage = bindings.get(1) as ImageView
        this.colorImage.setTag(null)
        this.setRootTag(view)

        // register listeners
        clickListener = ClickListener(this, 1)
        // Must run after clickListener is assigned, because the first pass attaches it to root.
        this.invalidateAll()
    }
}
