/*
 * Data binding for a bottom panel that combines an included toolbar binding, a recycler list fed
 * from the model's settings, and two clickable text views. Bits in dirtyFlags mark the change: 1
 * comes from the included binding, 2 from setViewModel and 4 from invalidateAll. executeBindings
 * clears them, rebinds the parts they select, and always runs the included binding afterwards.
 * Pending state, invalidation and the lifecycle owner are all passed on to that included binding.
 */
package app.ui.editor

import androidx.databinding.ViewDataBinding

import androidx.databinding.ViewDataBinding.IncludedLayouts

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.receiver.FileUtils
import app.listeners.ClickHandler
import app.listeners.ClickListener
import app.resources2.LayoutRes
import app.resources2.ResourceIds

class LayoutBottomMenuBinding private constructor(view: View, bindings: Array<out Any?>) : app.ui.editor.ListPanelBinding(null, view, bindings[5] as app.ui.editor.BottomMenuToolbarBinding?, bindings[4] as RecyclerView?, bindings[10] as RecyclerView?, bindings[2] as TextView?, bindings[3] as TextView?, bindings[8] as View?, bindings[9] as View?, bindings[7] as View?, bindings[6] as View?), ClickHandler {

    /**
     * Maps 11 slots: elementId places the included toolbar layout in slot 5, and viewsWithIds
     * assigns slots 6–10 by id.
     */
    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 11, elementId, viewsWithIds))

    // ***** vars and consts *****
    private var dirtyFlags: Long = -1
    // The layout's names for the views the base class holds.
    private val includedBinding get() = itemBinding
    private val viewEditOptionRecyclerViewOne get() = recyclerOne


    /**
     * ======================================= INIT ==================================================
     */
    init {
        // Registers the included toolbar binding as contained in this one before the view tags are
        // cleared.
        setContainedBinding(includedBinding)
        (bindings[0] as ConstraintLayout).tag = null
        (bindings[1] as ConstraintLayout).tag = null
        viewEditOptionRecyclerViewOne.tag = null
        textOne.tag = null
        textTwo.tag = null
        setRootTag(view)
    }

    /**
     * Reports pending work while any own bit is set, and otherwise whenever the included binding
     * still has pending work.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true
            }
        }
        return includedBinding.hasPendingBindings()
    }
    override fun onFieldChange(localFieldId: Int, variableObject: Any?, fieldId: Int) = when {
        localFieldId != 0 -> false
        else -> updateRegistration0((variableObject as BottomMenuToolbarBinding?), fieldId)
    }
    /**
     * Field id 0 from the included binding sets bit 1. executeBindings has no block for bit 1
     * alone, so that bit only leads to executeBindingsOn on the next pass.
     */
    private fun updateRegistration0(fieldBinding: BottomMenuToolbarBinding?, fieldId: Int) = when (fieldId) {
        0 -> {
            synchronized(this) { dirtyFlags = dirtyFlags or 1L }
            true
        }
        else -> false
    }

    /**
     * ======================================= METHODS =================================================
     */
    override fun executeBindings() {

        // Variables
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val callback = this.callback
        // The settings list is read only when bit 2 or 4 is set and a model exists; otherwise it
        // stays null.
        val viewModelOptionList = if (dirtyFlags and 6L != 0L && callback != null) callback.settings else null

        //Set data to UI
        if (dirtyFlags and 6L != 0L) {
            // Example: setViewModel sets bit 2. 2 and 6 is nonzero, so the toolbar gets the model
            // and the list is bound, while 2 and 4 is zero, so the listeners stay as they were.
            includedBinding.setModel(callback)
            // A null settings list leaves the adapter untouched.
            viewModelOptionList?.let { with(FileUtils) { viewEditOptionRecyclerViewOne.setupRecyclerAdapter(it) } }
        }
        if (dirtyFlags and 4L != 0L) {
            textOne.setOnClickListener(mCallback1)
            textTwo.setOnClickListener(mCallback2)
        }
        // Runs the included binding on every pass, whichever bits were set.
        executeBindingsOn(includedBinding)
    }

    /**
     * Also invalidates the included toolbar binding, so both rebind.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 4
        }
        includedBinding.invalidateAll()
        this.requestRebind()
    }

    /**
     * ======================================= CALLBACK =========================================
     */
    private val mCallback1: ClickListener = ClickListener(this, 1)
    private val mCallback2: ClickListener = ClickListener(this, 2)

    /**
     * Runs after mCallback1 and mCallback2 are initialised and replaces the initial -1 flags with
     * 4.
     */
    init {
        invalidateAll()
    }

    /**
     * Both text views forward to the model's clickEventCallback; a missing model or a missing
     * callback drops the click.
     */
    override fun handleClick(widget: View, root: Int) {
        when (root) {
            1 -> callback?.clickEventCallback?.onClick(widget)
            2 -> callback?.clickEventCallback?.onClick(widget)
            else -> {}
        }
    }

    /**
     * ======================================= INCLUDE =============================================
     */
    /** Sets the layout's model (bit 2): the colour list and the toolbar are bound to it on the next rebind. */
    override fun setViewModel(viewModel: app.fonts.ColorEditorViewModel?) {
        callback = viewModel
        synchronized(this) { dirtyFlags = dirtyFlags or 2L }
        requestRebind()
    }

    /**
     * Passes the owner on to the included binding, so both bindings share one lifecycle owner.
     */
    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        includedBinding.setLifecycleOwner(lifecycleOwner)
    }

    /**
     * ======================================= RUNTIME===================================================
     */
    companion object {
        /**
         * Declares one include inside slot 1: layout_bottom_menu_toolbar, bound into slot 5.
         */
        val elementId: IncludedLayouts? = IncludedLayouts(11).apply {
            setIncludes(1, arrayOf("layout_bottom_menu_toolbar"), intArrayOf(5), intArrayOf(LayoutRes.layout_bottom_menu_toolbar))
        }
        val viewsWithIds: SparseIntArray? = SparseIntArray().apply {
            put(ResourceIds.viewShadow1, 6)
            put(ResourceIds.viewLine, 7)
            put(ResourceIds.viewColor, 8)
            put(ResourceIds.viewGradient, 9)
            put(ResourceIds.rv_gradient_color, 10)
        }
    }
}
