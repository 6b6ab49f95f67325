/*
 * Binds a text-effect panel with four arrow images, two recycler lists, a plain SeekBar, a
 * StartPointSeekBar and an included bottom toolbar to a text-effect model. Each LiveData the model
 * exposes is observed under its own local field id, and each change, like setViewModel and
 * invalidateAll, ORs a bit into mDirtyFlags under the object lock. executeBindings snapshots and
 * clears those bits in two phases. The first phase reads only the model values the dirty bits call
 * for. The second applies only the view updates those bits cover, ending with the toolbar's own
 * pending work. Arrow clicks arrive in handleClick under ids 1 to 4 and go to the model's click
 * callback.
 */
package app.ui.editor

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import androidx.databinding.adapters.SeekBarBindingAdapter
import app.receiver.FileUtils
import app.callbacks.SeekBarCallback
import androidx.databinding.ViewDataBinding.IncludedLayouts
import androidx.databinding.ViewDataBinding
import app.listeners.ClickHandler
import app.listeners.ClickListener
import app.listeners.ProgressChangeListener
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import app.ui.adapter.ColorAdapter
import app.ui.adapter.TextEffectAdapter
import com.brirevio.design.digital.businessadsmaker.navigation.segments.TextEffectFragment
import com.brirevio.design.digital.businessadsmaker.widgets.seekbar.StartPointSeekBar

/**
 * Slots come from mapBindings(view, 19, …). Each cast is nullable, so a slot the layout does not
 * fill is passed on as null.
 */
class TextEffectBinding private constructor(view: View, bindings: Array<Any?>) : AbstractSeekBarPanelBinding(
    null,
    view,
    bindings[10] as BottomMenuToolbarBinding?,
    bindings[13] as ConstraintLayout?,
    bindings[5] as ImageView?,
    bindings[7] as ImageView?,
    bindings[4] as ImageView?,
    bindings[6] as ImageView?,
    bindings[2] as RecyclerView?,
    bindings[9] as RecyclerView?,
    bindings[3] as SeekBar?,
    bindings[8] as StartPointSeekBar?,
    bindings[15] as View?,
    bindings[16] as View?,
    bindings[12] as View?,
    bindings[11] as View?
), ClickHandler {

    /**
     * Starts fully set. invalidateAll in init replaces it with 0x20 before the first pass.
     */
    var mDirtyFlags: Long = -1

    // The layout's names for the views and the model the base class holds.
    private val ivArrowLeft get() = iconOne
    private val ivArrowLeft2 get() = iconTwo
    private val ivArrowRight get() = iconThree
    private val ivArrowRight2 get() = iconFour
    private val rvFonts get() = recyclerOne
    private val rvStyle get() = recyclerTwo
    private val sfseekBar get() = startPointSeekBar
    private val model get() = panelModel
    val mCallback4: ClickListener
    val mCallback2: ClickListener
    val mCallback1: ClickListener
    val mCallback3: ClickListener

    /**
     * The 19 must equal the size of sIncludes.
     */
    constructor(view: View) : this(view, ViewDataBinding.mapBindings(view, 19, sIncludes, sViewsWithIds))

    init {
        // Registers the toolbar as a child binding so its lifecycle and pending state follow this
        // one.
        setContainedBinding(bottomMenu)
        (bindings[0] as ConstraintLayout).tag = null
        (bindings[1] as ConstraintLayout).tag = null
        // Tags used by mapBindings to locate these views are cleared once they are found.
        ivArrowLeft.tag = null
        ivArrowLeft2.tag = null
        ivArrowRight.tag = null
        ivArrowRight2.tag = null
        rvFonts.tag = null
        rvStyle.tag = null
        seekBar.tag = null
        sfseekBar.tag = null
        setRootTag(view)
        // The ids passed here are the values handleClick later switches on.
        mCallback4 = ClickListener(this, 4)
        mCallback2 = ClickListener(this, 2)
        mCallback1 = ClickListener(this, 1)
        mCallback3 = ClickListener(this, 3)
        invalidateAll()
    }

    /**
     * The callback must be a TextEffectFragment, or the cast throws ClassCastException. A null
     * model makes the click do nothing.
     */
    override fun handleClick(view: View, ci: Int) {
        when (ci) {
            1 -> model?.let { (it.clickEventCallback as TextEffectFragment).onClick(view) }
            2 -> model?.let { (it.clickEventCallback as TextEffectFragment).onClick(view) }
            3 -> model?.let { (it.clickEventCallback as TextEffectFragment).onClick(view) }
            4 -> model?.let { (it.clickEventCallback as TextEffectFragment).onClick(view) }
        }
    }

    /** Bit 0x10 marks the model itself, so the next pass re-reads its LiveData, adapters and bar listener. */
    override fun setViewModel(viewModel: app.fonts.TextEffectViewModel?) {
        panelModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x10L
        }
        requestRebind()
    }

    /**
     * Reports pending work if either this binding or the toolbar has dirty bits.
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
            // Overwrites all bits with 0x20. Every mask used in executeBindings includes 0x20, so
            // one pass refreshes everything.
            mDirtyFlags = 0x20L
        }
        bottomMenu.invalidateAll()
        requestRebind()
    }

    /**
     * Local ids 0, 1 and 2 are the ones executeBindings registers for state, progressValue1 and
     * progress. Field id 0 is the only change that marks bits. Anything else returns false, and no
     * rebind follows.
     */
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeModelState(fieldId)
            1 -> return onChangeModelProgressValue1(fieldId)
            2 -> return onChangeModelProgress(fieldId)
            3 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 8L
                    }
                    return true
                }
                return false
            }
        }
        return false
    }

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        bottomMenu.setLifecycleOwner(lifecycleOwner)
    }

    /**
     * Marks bit 0x4, which the 0x34 masks turn into a fresh progress read and a setProgress call.
     */
    fun onChangeModelProgress(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 4L
                return true
            }
        }
        return false
    }

    /**
     * Marks bit 0x2, which the 0x33 mask turns into re-registering the LiveData and rebuilding the
     * plain SeekBar listener.
     */
    fun onChangeModelProgressValue1(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 2L
                return true
            }
        }
        return false
    }

    /**
     * Marks bit 0x1, which covers the same work as bit 0x2.
     */
    fun onChangeModelState(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1L
                return true
            }
        }
        return false
    }

    /**
     * Example: if only progress changed, the flags are 0x4. The 0x37 mask matches, 0x33 does not,
     * so state and progressValue1 stay null. The 0x34 mask reads progress, and 0x30 leaves the
     * adapters null. Only setProgress then runs, and the plain SeekBar listener is left alone.
     */
    override fun executeBindings() {
        var dirtyFlags = 0L
        // Snapshot and clear happen under one lock, so changes made during the pass set bits for
        // the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val currentModel = model
        val progress: Int
        val textEffectAdapter: TextEffectAdapter?
        val colorAdapter: ColorAdapter?
        val seekBarCallback: SeekBarCallback?
        val modelProgressValue1: MutableLiveData<Float>?
        val modelState: MutableLiveData<Boolean>?
        if ((dirtyFlags and 0x37L) != 0L) {
            // Registration under ids 0 and 1 ties later changes of these LiveData back to
            // onFieldChange. Passing null drops the earlier observer when the model is absent.
            if ((dirtyFlags and 0x33L) != 0L) {
                if (currentModel != null) {
                    modelState = currentModel.state
                    modelProgressValue1 = currentModel.progressValue1
                } else {
                    modelState = null
                    modelProgressValue1 = null
                }
                updateLiveDataRegistration(0, modelState)
                updateLiveDataRegistration(1, modelProgressValue1)
                if ((dirtyFlags and 0x31L) != 0L && modelState != null) {
                    modelState.value
                }
                if ((dirtyFlags and 0x32L) != 0L && modelProgressValue1 != null) {
                    modelProgressValue1.value
                }
            } else {
                modelState = null
                modelProgressValue1 = null
            }
            // A missing model or a null value unboxes to 0, so the bar is reset rather than left
            // at its old position.
            if ((dirtyFlags and 0x34L) != 0L) {
                val modelProgress = currentModel?.progress
                updateLiveDataRegistration(2, modelProgress)
                progress = ViewDataBinding.safeUnbox(modelProgress?.value)
            } else {
                progress = 0
            }
            // Adapters and the seek callback are read only when the model itself was replaced or
            // everything was invalidated.
            if ((dirtyFlags and 0x30L) != 0L && currentModel != null) {
                seekBarCallback = currentModel.seekBarCallback
                colorAdapter = currentModel.colorAdapter
                textEffectAdapter = currentModel.textEffectAdapter
            } else {
                textEffectAdapter = null
                colorAdapter = null
                seekBarCallback = null
            }
        } else {
            textEffectAdapter = null
            progress = 0
            colorAdapter = null
            seekBarCallback = null
            modelProgressValue1 = null
            modelState = null
        }
        // Runs only when the model was replaced or on full invalidation. A null adapter leaves the
        // list's current adapter untouched.
        if ((dirtyFlags and 0x30L) != 0L) {
            bottomMenu.setModel(currentModel)
            colorAdapter?.let { with(FileUtils) { rvFonts.setupRecyclerAdapter(it) } }
            textEffectAdapter?.let { with(FileUtils) { rvStyle.setupRecyclerAdapter(it) } }
            // The listener is cleared while no model is set.
            sfseekBar.setOnSeekBarChangeListener(seekBarCallback)
        }
        // Arrow listeners are attached only on full invalidation, because only invalidateAll sets
        // bit 0x20.
        if ((dirtyFlags and 0x20L) != 0L) {
            ivArrowLeft.setOnClickListener(mCallback2)
            ivArrowLeft2.setOnClickListener(mCallback4)
            ivArrowRight.setOnClickListener(mCallback1)
            ivArrowRight2.setOnClickListener(mCallback3)
        }
        // Uses the progress read in the first phase, which is 0 when the model is absent.
        if ((dirtyFlags and 0x34L) != 0L) {
            SeekBarBindingAdapter.setProgress(seekBar, progress)
        }
        if ((dirtyFlags and 0x33L) != 0L) {
            // The listener is attached only when the model and both LiveData fields are present;
            // otherwise it is cleared.
            if (modelProgressValue1 != null && modelState != null) {
                seekBar.setOnSeekBarChangeListener(ProgressChangeListener(modelProgressValue1, modelState, 3))
            } else {
                seekBar.setOnSeekBarChangeListener(null)
            }
        }
        // Always runs, so the toolbar applies its own pending bits on each pass.
        bottomMenu.executePendingBindings()
    }

    companion object {
        @JvmField
        val sIncludes = IncludedLayouts(19)

        @JvmField
        val sViewsWithIds: SparseIntArray

        init {
            // The toolbar layout is included inside the view in slot 1 and fills slot 10.
            sIncludes.setIncludes(1, arrayOf("layout_bottom_menu_toolbar"), intArrayOf(10), intArrayOf(LayoutRes.layout_bottom_menu_toolbar))
            // Views bound only by id go into slots 11 through 18.
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(ResourceIds.viewShadow5, 11)
            sViewsWithIds.put(ResourceIds.viewLine, 12)
            sViewsWithIds.put(ResourceIds.mClGlow, 13)
            sViewsWithIds.put(ResourceIds.textView59, 14)
            sViewsWithIds.put(ResourceIds.view16, 15)
            sViewsWithIds.put(ResourceIds.view17, 16)
            sViewsWithIds.put(ResourceIds.textView60, 17)
            sViewsWithIds.put(ResourceIds.seekBarSize, 18)
        }
    }
}
