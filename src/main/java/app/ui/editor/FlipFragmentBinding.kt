/*
 * Binds the flip panel: two tappable rows, one per axis, whose icon and label turn colorPrimary
 * when the model's rotation for that axis equals 180 and black otherwise. rotationX and rotationY
 * are LiveData observed through registration slots 1 and 2. A change reaches onFieldChange, which
 * sets bit 0x2 or 0x4 in dirtyFlags, and the next executeBindings recolors only that axis.
 * invalidateAll sets 0x10, which also attaches both click listeners and passes the model to the
 * included bottom toolbar. dirtyFlags is read and written under the binding's lock, and
 * executeBindings copies and clears it before touching any view.
 */
package app.ui.editor

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner

import androidx.databinding.ViewDataBinding.IncludedLayouts
import adapters.TintAdapter
import app.resources2.ColorRes
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import app.listeners.ClickHandler
import app.listeners.ClickListener
import androidx.databinding.ViewDataBinding

class FlipFragmentBinding private constructor(
    root: View,
    objects: Array<Any?>
) : AbstractTextItemBinding(
    null,
    root,
    objects[5] as ConstraintLayout?,
    objects[2] as ConstraintLayout?,
    objects[3] as ImageView?,
    objects[6] as ImageView?,
    objects[8] as BottomMenuToolbarBinding?,
    objects[7] as TextView?,
    objects[4] as TextView?,
    objects[10] as View?,
    objects[9] as View?
), ClickHandler {

    /**
     * Holds -1 only until init calls invalidateAll, which sets it to 0x10.
     */
    var dirtyFlags = -1L
    // The layout's names for the views the base class holds.
    private val flipXLayout get() = topLayout
    private val flipYLayout get() = contentLayout
    private val flipXIcon get() = iconView
    private val flipYIcon get() = thumbView
    private val flipXLabel get() = titleText
    private val flipYLabel get() = subtitleText
    private val bottomMenu get() = bottomBar

    val clickCallback1 = ClickListener(this, 1)
    val clickCallback2 = ClickListener(this, 2)

    /**
     * Maps 13 slots: 0 and 1 are plain layouts whose tags init clears, 8 is the toolbar inside
     * slot 1, and 9 to 12 come from sViewsWithIds.
     */
    constructor(root: View) : this(root, ViewDataBinding.mapBindings(
        root,
        13,
        includedLayouts,
        sViewsWithIds
    ))

    init {
        flipYLayout.setTag(null)
        flipXLayout.setTag(null)
        flipXIcon.setTag(null)
        flipYIcon.setTag(null)
        setContainedBinding(bottomMenu)
        (objects[0] as ConstraintLayout).setTag(null)
        (objects[1] as ConstraintLayout).setTag(null)
        flipYLabel.setTag(null)
        flipXLabel.setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) return true
        }
        return bottomMenu.hasPendingBindings()
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Replaces the whole mask with 0x10, which every view-updating mask below includes.
            dirtyFlags = 0x10L
        }
        bottomMenu.invalidateAll()
        requestRebind()
    }

    override fun onFieldChange(
        index: Int,
        obj: Any?,
        field: Int
    ): Boolean {
        // The index is the registration slot: 0 sets 0x1, 1 (rotationX) sets 0x2 and 2 (rotationY)
        // sets 0x4. Only field 0 counts, and returning true asks for a rebind.
        return when (index) {
            0 -> onChangeBottomMenu(field)
            1 -> onChangeRotationX(field)
            2 -> {
                if (field == 0) {
                    synchronized(this) {
                        dirtyFlags = dirtyFlags or 0x4L
                    }
                    true
                } else {
                    false
                }
            }
            else -> false
        }
    }

    override fun setLifecycleOwner(owner: LifecycleOwner?) {
        super.setLifecycleOwner(owner)
        bottomMenu.setLifecycleOwner(owner)
    }

    override fun executeBindings() {
        var flags = 0L

        // Copying and clearing together under the lock keeps any change that arrives during this
        // pass for the next one.
        synchronized(this) {
            flags = dirtyFlags
            dirtyFlags = 0
        }

        val model = itemModel

        var xRotationColor = 0
        var iconColor = 0
        var yRotationColor = 0
        var labelColor = 0
        // 0x1E covers both rotation bits plus 0x8 and 0x10. For example, flags 0x4 passes here,
        // fails 0x1A and passes 0x1C, so only the Y row is recolored.
        val rotationObserver = (flags and 0x1EL) != 0L
        if (rotationObserver) {
            if ((flags and 0x1AL) != 0L) {
                val rotationX = model?.rotationX
                // Registers slot 1 again on each X pass, so a LiveData swapped in by a new model
                // is the one observed.
                updateLiveDataRegistration(1, rotationX)
                // A rotation of 180 degrees marks the option as active
                val xRotationValue = ((rotationX?.value as Float?) ?: 0.0f) == 180.0f

                if ((flags and 0x1AL) != 0L) flags = flags or if (xRotationValue) 0x440L else 0x220L
                xRotationColor = ViewDataBinding.getColorFromResource(
                    flipXLabel,
                    if (xRotationValue) ColorRes.colorPrimary else ColorRes.black
                )
                iconColor = ViewDataBinding.getColorFromResource(
                    flipXIcon,
                    if (xRotationValue) ColorRes.colorPrimary else ColorRes.black
                )
            }

            val rotationYObserver = (flags and 0x1CL) != 0L
            if (rotationYObserver) {
                val rotationYValue = model?.rotationY
                // Slot 2 ties rotationY changes back to onFieldChange index 2 and bit 0x4.
                updateLiveDataRegistration(2, rotationYValue)

                val yRotationValue = ((rotationYValue?.value as Float?) ?: 0.0f) == 180.0f

                if (rotationYObserver) flags = flags or if (yRotationValue) 0x1100L else 0x880L

                yRotationColor = ViewDataBinding.getColorFromResource(
                    flipYIcon,
                    if (yRotationValue) ColorRes.colorPrimary else ColorRes.black
                )
                labelColor = ViewDataBinding.getColorFromResource(
                    flipYLabel,
                    if (yRotationValue) ColorRes.colorPrimary else ColorRes.black
                )
            }
        }

        // Listeners are attached only on the initial full binding
        if ((flags and 0x10L) != 0L) {
            // flipYLayout sends id 2 and flipXLayout id 1 to handleClick.
            flipYLayout.setOnClickListener(clickCallback2)
            flipXLayout.setOnClickListener(clickCallback1)
        }

        // The X colors were computed under this same mask, so the default 0 is never applied here.
        if ((flags and 0x1AL) != 0L) {
            TintAdapter.setTint(flipXIcon, iconColor)
            flipXLabel.setTextColor(xRotationColor)
        }

        // As with X, the Y colors are always set above whenever this mask matches.
        if ((flags and 0x1CL) != 0L) {
            TintAdapter.setTint(flipYIcon, yRotationColor)
            flipYLabel.setTextColor(labelColor)
        }

        // Only a full pass or bit 0x8 resends the model to the toolbar.
        if ((flags and 0x18L) != 0L) {
            bottomMenu.setModel(model)
        }

        // The toolbar binds last in every pass, even when none of its inputs here changed.
        bottomMenu.executePendingBindings()
    }

    /**
     * Handles slot 0. Field 0 sets 0x1, and any other field is ignored and returns false.
     */
    fun onChangeBottomMenu(index: Int): Boolean {
        return if (index == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x1L
            }
            true
        } else {
            false
        }
    }

    /**
     * Handles slot 1, the rotationX LiveData. Field 0 sets 0x2, which feeds the 0x1A mask for the
     * X row.
     */
    fun onChangeRotationX(index: Int): Boolean {
        return if (index == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 0x2L
            }
            true
        } else {
            false
        }
    }

    override fun handleClick(view: View, id: Int) {
        // Both ids call the item model's click callback with the tapped view; a null model or
        // callback makes the tap a no-op.
        when (id) {
            1 -> {
                itemModel?.clickEventCallback?.onClick(view)
            }
            2 -> {
                itemModel?.clickEventCallback?.onClick(view)
            }
        }
    }

    companion object {
        val includedLayouts: IncludedLayouts

        val sViewsWithIds: SparseIntArray = SparseIntArray().apply {
            put(ResourceIds.viewShadow1, 9)
            put(ResourceIds.viewLine, 10)
            put(ResourceIds.fl_flip_vertical_bg, 11)
            put(ResourceIds.fl_flip_horizontal_bg, 12)
        }

        init {
            // Slot 1 includes layout_bottom_menu_toolbar, which is bound into slot 8.
            includedLayouts = IncludedLayouts(13).apply {
                setIncludes(
                    1,
                    arrayOf("layout_bottom_menu_toolbar"),
                    intArrayOf(8),
                    intArrayOf(LayoutRes.layout_bottom_menu_toolbar)
                )
            }
        }
    }
}
