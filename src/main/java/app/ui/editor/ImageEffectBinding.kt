/*
 * Binds a panel layout, made of constraint containers, images and an included bottom toolbar, to
 * an optional option model held by the base class. Construction sorts the inflated views into
 * sixteen slots, hands them to ContentPanelBinding, creates two click listeners and asks for a
 * first pass through invalidateAll. The shared state is mDirtyFlags. invalidateAll and
 * onFieldChange set its bits under the object lock, and executeBindings takes and clears them.
 * Each pass attaches listeners, pushes the model into the toolbar binding, then lets the toolbar
 * run its own pending work. Clicks on either container come back through handleClick to the
 * model's click callback.
 */
package app.ui.editor

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.databinding.ViewDataBinding.IncludedLayouts
import androidx.databinding.ViewDataBinding
import app.listeners.ClickHandler
import app.listeners.ClickListener
import app.resources2.LayoutRes
import app.resources2.ResourceIds

/**
 * The array comes from mapBindings and is indexed by slot. Each cast is nullable, so a slot the
 * layout does not fill reaches the base class as null instead of throwing here.
 */
class ImageEffectBinding private constructor(view: View, bindings: Array<Any?>) : ContentPanelBinding(
    null,
    view,
    bindings[1] as ConstraintLayout?,
    bindings[3] as ConstraintLayout?,
    bindings[11] as ImageView?,
    bindings[2] as ConstraintLayout?,
    bindings[8] as ImageView?,
    bindings[4] as BottomMenuToolbarBinding?,
    bindings[6] as View?,
    bindings[5] as View?
), ClickHandler {

    /**
     * Starts with every bit set. The init block then replaces it with 0x4 through invalidateAll
     * before any pass runs.
     */
    var mDirtyFlags: Long = -1

    // The layout's names for the views and the model the base class holds.
    private val labelRoot get() = topPanel
    private val lOutline get() = contentPanel
    private val llCanvasModeDual get() = bottomPanel
    private val bottomMenu get() = includedToolbar
    private val imageEffectOption get() = viewModel
    val mCallback1: ClickListener
    val mCallback2: ClickListener

    /**
     * The 16 must match the size of sIncludes. The companion's static maps are ready before any
     * instance is built.
     */
    constructor(view: View) : this(view, ViewDataBinding.mapBindings(view, 16, sIncludes, sViewsWithIds))

    init {
        // Clearing these tags frees each view's tag once mapBindings has used it to find the view.
        labelRoot.tag = null
        lOutline.tag = null
        llCanvasModeDual.tag = null
        // Registers the included toolbar binding as a child of this one.
        setContainedBinding(bottomMenu)
        (bindings[0] as ConstraintLayout).tag = null
        // Stores this binding on the root view so the root can be mapped back to it.
        setRootTag(view)
        // Ids 1 and 2 are the values handleClick receives from these listeners.
        mCallback1 = ClickListener(this, 1)
        mCallback2 = ClickListener(this, 2)
        invalidateAll()
    }

    override fun executeBindings() {
        var dirtyFlags = 0L
        // Snapshot and clear happen under one lock. A bit set while the pass is running therefore
        // survives for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val currentOption = imageEffectOption
        // Example: right after invalidateAll the flags are 0x4, so 0x4 and 6 gives 4, which is
        // non-zero, and the model is pushed into the toolbar.
        val optionFlags = dirtyFlags and 6L
        // Listeners are attached only on a full invalidation, because bit 0x4 is set only by
        // invalidateAll.
        if ((dirtyFlags and 4L) != 0L) {
            lOutline.setOnClickListener(mCallback2)
            llCanvasModeDual.setOnClickListener(mCallback1)
        }
        if (optionFlags != 0L) {
            bottomMenu.setModel(currentOption)
        }
        // Runs on every pass, so the toolbar applies its own dirty bits even when this binding had
        // none.
        bottomMenu.executePendingBindings()
    }

    /**
     * Both ids forward the clicked view to the same callback. With no model set, the click does
     * nothing.
     */
    override fun handleClick(view: View, i: Int) {
        when (i) {
            1 -> imageEffectOption?.let { it.clickEventCallback.onClick(view) }
            2 -> imageEffectOption?.let { it.clickEventCallback.onClick(view) }
        }
    }

    /**
     * Pending if this binding or the included toolbar still has dirty bits.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        if (bottomMenu.hasPendingBindings()) {
            return true
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs. Any earlier bits are dropped, since 0x4 already triggers
            // both listener wiring and the model push.
            mDirtyFlags = 0x4L
        }
        bottomMenu.invalidateAll()
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        var changed = false
        // Only local field 0 with field id 0 marks a change. Every other combination returns
        // false, so no rebind is scheduled.
        if (localFieldId != 0) {
            return false
        }
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1L
                changed = true
            }
        }
        return changed
    }

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        // The toolbar gets the same owner so its LiveData observers follow the same lifecycle.
        bottomMenu.setLifecycleOwner(lifecycleOwner)
    }

    companion object {
        @JvmField
        val sIncludes = IncludedLayouts(16)

        @JvmField
        val sViewsWithIds: SparseIntArray

        init {
            // The toolbar layout is included inside the view in slot 1, and its binding fills slot
            // 4.
            sIncludes.setIncludes(1, arrayOf("layout_bottom_menu_toolbar"), intArrayOf(4), intArrayOf(LayoutRes.layout_bottom_menu_toolbar))
            // Views found only by id go into slots 5 through 15. They get no expressions.
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(ResourceIds.viewShadow1, 5)
            sViewsWithIds.put(ResourceIds.viewLine, 6)
            sViewsWithIds.put(ResourceIds.mRVCrop, 7)
            sViewsWithIds.put(ResourceIds.fl_remove_bg, 8)
            sViewsWithIds.put(ResourceIds.imageView64, 9)
            sViewsWithIds.put(ResourceIds.mtxthorizontal, 10)
            sViewsWithIds.put(ResourceIds.fl_blur_bg, 11)
            sViewsWithIds.put(ResourceIds.imageView63, 12)
            sViewsWithIds.put(ResourceIds.textView61, 13)
            sViewsWithIds.put(ResourceIds.guideline13, 14)
            sViewsWithIds.put(ResourceIds.guideline14, 15)
        }
    }
}
