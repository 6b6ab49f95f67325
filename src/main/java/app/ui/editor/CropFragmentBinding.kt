/*
 * Binds the crop panel layout. The constructor maps the inflated view tree into a 16-slot array,
 * passes the slots to the base panel binding and registers the included bottom toolbar as a child
 * binding. All state is one bitmask, dirtyFlags, guarded by the binding's own lock: invalidateAll
 * and onFieldChange set bits, and executeBindings reads and clears them in one step before
 * touching views. On the first full pass the content and bottom layouts get click listeners with
 * ids 1 and 2, and handleClick forwards either click to the editor model's click callback. The
 * toolbar gets the same model, and its pending bindings run at the end of every pass.
 */
package app.ui.editor

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner

import androidx.databinding.ViewDataBinding.IncludedLayouts
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import app.listeners.ClickHandler
import app.listeners.ClickListener
import androidx.databinding.ViewDataBinding

class CropFragmentBinding private constructor(
    root: View,
    objects: Array<Any?>
) : AbstractEditorPanelBinding(
    null,
    root,
    objects[1] as ConstraintLayout?,
    objects[2] as ConstraintLayout?,
    objects[8] as ImageView?,
    objects[3] as ConstraintLayout?,
    objects[11] as ImageView?,
    objects[4] as BottomMenuToolbarBinding?,
    objects[6] as View?,
    objects[5] as View?
), ClickHandler {

    /**
     * Starts at -1, with all bits set, but the invalidateAll call in init replaces it with 0x4,
     * the full-rebind bit.
     */
    var dirtyFlags: Long = -1L
    /**
     * The ids 1 and 2 given here are the ones handleClick switches on.
     */
    val clickCallback1 = ClickListener(this, 1)
    val clickCallback2 = ClickListener(this, 2)

    /**
     * mapBindings fills 16 slots: index 0 is the root layout, 4 is the toolbar included inside
     * slot 1, and 5 to 15 come from sViewsWithIds.
     */
    constructor(root: View) : this(root, ViewDataBinding.mapBindings(
        root,
        16,
        includedLayouts,
        sViewsWithIds
    ))

    init {
        topLayout.setTag(null)
        contentLayout.setTag(null)
        bottomLayout.setTag(null)
        setContainedBinding(bottomMenu)
        (objects[0] as ConstraintLayout).setTag(null)
        setRootTag(root)
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) return true
        }
        // The panel still counts as pending while its own flags are clear if the included toolbar
        // has work left.
        return bottomMenu.hasPendingBindings()
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so any smaller pending bits are folded into one full pass.
            dirtyFlags = 0x4L
        }
        bottomMenu.invalidateAll()
        requestRebind()
    }

    override fun onFieldChange(
        index: Int,
        obj: Any?,
        field: Int
    ): Boolean {
        if (index != 0) return false
        if (field != 0) return false
        synchronized(this) {
            // Only field 0 of slot 0, a value change, marks a bit; returning true asks the binding
            // to rebind.
            dirtyFlags = dirtyFlags or 0x1L
        }
        return true
    }

    override fun setLifecycleOwner(owner: LifecycleOwner?) {
        super.setLifecycleOwner(owner)
        bottomMenu.setLifecycleOwner(owner)
    }

    override fun executeBindings() {
        var flags = 0L

        synchronized(this) {
            // Copying and clearing under the lock keeps a change that arrives mid-pass for the
            // next pass.
            flags = dirtyFlags
            dirtyFlags = 0
        }

        val model = editorModel
        // Bit 0x4 (full pass) or 0x2 resends the model to the toolbar; flags of 0x1 alone skip it.
        val needBottomMenu = (flags and 0x6L) != 0L

        // Listeners are attached only on the initial full binding
        if ((flags and 0x4L) != 0L) {
            contentLayout.setOnClickListener(clickCallback1)
            bottomLayout.setOnClickListener(clickCallback2)
        }

        if (needBottomMenu) {
            bottomMenu.setModel(model)
        }

        // Runs after setModel, so the toolbar binds the current model in this same pass.
        bottomMenu.executePendingBindings()
    }

    override fun handleClick(view: View, id: Int) {
        // A null model or callback turns the click into a no-op.
        when (id) {
            1 -> {
                editorModel?.clickEventCallback?.onClick(view)
            }
            2 -> {
                editorModel?.clickEventCallback?.onClick(view)
            }
        }
    }

    companion object {
        val includedLayouts: IncludedLayouts

        val sViewsWithIds: SparseIntArray = SparseIntArray().apply {
            put(ResourceIds.viewShadow1, 5)
            put(ResourceIds.viewLine, 6)
            put(ResourceIds.mRVCrop, 7)
            put(ResourceIds.fl_crop_bg, 8)
            put(ResourceIds.imageView64, 9)
            put(ResourceIds.mtxthorizontal, 10)
            put(ResourceIds.fl_shape_bg, 11)
            put(ResourceIds.imageView63, 12)
            put(ResourceIds.textView61, 13)
            put(ResourceIds.guideline13, 14)
            put(ResourceIds.guideline14, 15)
        }

        init {
            // Slot 1 holds the include of layout_bottom_menu_toolbar, and its binding lands in
            // slot 4.
            includedLayouts = IncludedLayouts(16).apply {
                setIncludes(
                    1,
                    arrayOf("layout_bottom_menu_toolbar"),
                    intArrayOf(4),
                    intArrayOf(LayoutRes.layout_bottom_menu_toolbar)
                )
            }
        }
    }
}
