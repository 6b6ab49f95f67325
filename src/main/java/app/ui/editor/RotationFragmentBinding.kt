/*
 * Binds the rotation adjustment panel to a RotationOption view model: two seek bars, four image
 * buttons and an included bottom-toolbar binding. LiveData changes reach onFieldChange, which only
 * sets bits in mDirtyFlags under the object's lock. executeBindings later swaps the flags out and
 * re-reads only the LiveData whose bits, or the full-rebind bit 0x80, are set. It then
 * re-registers observers and pushes values and listeners to the views, and runs the toolbar's
 * bindings last. Image clicks come back through handleClick, which sends every key to the view
 * model's click callback.
 */
package app.ui.editor

import androidx.databinding.ViewDataBinding

import androidx.databinding.ViewDataBinding.IncludedLayouts

import androidx.databinding.adapters.SeekBarBindingAdapter

import android.view.View
import app.listeners.ClickHandler
import app.listeners.ClickListener
import app.listeners.ProgressChangeListener
import androidx.databinding.DataBindingComponent
import app.fonts.RotationOption
import com.brirevio.design.digital.businessadsmaker.navigation.segments.RotationFragment

/**
 * Unpacks the slot array filled by mapBindings. Slot 8 is the included toolbar binding (see
 * sIncludes), and slots 9, 10, 11 and 14 are the id-mapped plain views from sViewsWithIds.
 */
class RotationFragmentBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    os: Array<Any?>
) : AdjustmentPanelBinding(
    bindingComponent,
    root,
    os[8] as BottomMenuToolbarBinding,
    os[7] as android.widget.ImageView,
    os[4] as android.widget.ImageView,
    os[6] as android.widget.ImageView,
    os[3] as android.widget.ImageView,
    os[5] as android.widget.SeekBar,
    os[2] as android.widget.SeekBar,
    os[11] as android.view.View,
    os[14] as android.view.View,
    os[10] as android.view.View,
    os[9] as android.view.View
), ClickHandler {
    /**
     * Pending-work bits: 0x1 state, 0x2 value, 0x4 toolbar, 0x8 rotationZ, 0x10 rotationY, 0x20
     * rotationX and 0x80 for rebinding everything. It starts as all ones, but invalidateAll in the
     * init block replaces it with 0x80 before any pass runs.
     */
    var mDirtyFlags: Long = -1L
    /**
     * Each listener carries the key handleClick receives. executeBindings gives imageOne key 4,
     * imageTwo key 2, imageThree key 3 and imageFour key 1.
     */
    val mCallback3: ClickListener
    val mCallback1: ClickListener
    val mCallback2: ClickListener
    val mCallback4: ClickListener

    init {
        val toolbar: ViewDataBinding? = includedToolbar
        if (toolbar != null) {
            setContainedBinding(toolbar)
        }
        (os[0] as androidx.constraintlayout.widget.ConstraintLayout).setTag(null)
        (os[1] as androidx.constraintlayout.widget.ConstraintLayout).setTag(null)
        // Clears the binding tags that mapBindings used to find these views; setRootTag then ties
        // the root to this binding.
        imageOne.setTag(null)
        imageTwo.setTag(null)
        imageThree.setTag(null)
        imageFour.setTag(null)
        seekBarOne.setTag(null)
        seekBarTwo.setTag(null)
        setRootTag(root)
        // Assigned before invalidateAll, because the rebind it schedules attaches these listeners
        // under bit 0x80.
        mCallback3 = ClickListener(this, 3)
        mCallback1 = ClickListener(this, 1)
        mCallback2 = ClickListener(this, 2)
        mCallback4 = ClickListener(this, 4)
        invalidateAll()
    }

    /**
     * Entry point: mapBindings walks the view tree into 15 slots using the static include and id
     * tables below.
     */
    constructor(view: View) : this(
        null,
        view,
        ViewDataBinding.mapBindings(null, view, 15, sIncludes, sViewsWithIds)
    )

    /**
     * Overwrites the pending bits with 0x80 instead of ORing them. This loses nothing, because
     * every mask tested in executeBindings contains 0x80, so the next pass refreshes all values,
     * observers and listeners.
     */
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x80L
        }
        includedToolbar.invalidateAll()
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        if (includedToolbar.hasPendingBindings()) {
            return true
        }
        return false
    }

    override fun setLifecycleOwner(lifecycleOwner: androidx.lifecycle.LifecycleOwner?) {
        super.setLifecycleOwner(lifecycleOwner)
        includedToolbar.setLifecycleOwner(lifecycleOwner)
    }

    /**
     * Local ids follow the updateLiveDataRegistration calls in executeBindings, whatever the
     * handler names say: 0 state, 1 value, 2 toolbar, 3 rotationZ (bit 0x8), 4 rotationY (bit
     * 0x10) and 5 rotationX (bit 0x20). Only fieldId 0 marks a bit; any other id returns false, so
     * no rebind is asked for.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                `object` as androidx.lifecycle.MutableLiveData<*>?
                return onChangeViewModelState(fieldId)
            }
            1 -> {
                `object` as androidx.lifecycle.MutableLiveData<*>?
                return onChangeViewModelValue(fieldId)
            }
            2 -> {
                `object` as BottomMenuToolbarBinding?
                return onChangeIncludedToolbar(fieldId)
            }
            3 -> {
                `object` as androidx.lifecycle.MutableLiveData<*>?
                return onChangeViewModelVisibility(fieldId)
            }
            4 -> {
                `object` as androidx.lifecycle.MutableLiveData<*>?
                return onChangeViewModelSelected(fieldId)
            }
            5 -> {
                `object` as androidx.lifecycle.MutableLiveData<*>?
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x20
                    }
                    return true
                }
                return false
            }
        }
        return false
    }

    fun onChangeViewModelState(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1
            }
            return true
        }
        return false
    }

    fun onChangeViewModelValue(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2
            }
            return true
        }
        return false
    }

    fun onChangeIncludedToolbar(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4
            }
            return true
        }
        return false
    }

    fun onChangeViewModelVisibility(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8
            }
            return true
        }
        return false
    }

    fun onChangeViewModelSelected(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x10
            }
            return true
        }
        return false
    }

    override fun executeBindings() {
        var dirtyFlags: Long = 0
        // Reading and zeroing the bits in one locked step means a change arriving mid-pass sets a
        // fresh bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val viewModel: RotationOption? = viewModel
        val viewModelRotationY: androidx.lifecycle.MutableLiveData<*>?
        val viewModelRotationX: androidx.lifecycle.MutableLiveData<*>?
        val viewModelState: androidx.lifecycle.MutableLiveData<*>?
        val rotationZProgress: Int
        val valueProgress: Int
        // 0xfb is every bit except 0x4, so a toolbar-only change reads no LiveData and reaches
        // only executeBindingsOn. Example: rotationZ emits, so the bits are 0x8; only the 0xc8
        // tests pass, and just seekBarTwo's progress is set.
        if ((dirtyFlags and 0xfbL) != 0L) {
            // State is re-registered when its own bit changes, or when rotationY or rotationX
            // changes, because both seek-bar listeners are built with it.
            if ((dirtyFlags and 0xf1L) != 0L) {
                viewModelState = viewModel?.state
                updateLiveDataRegistration(0, viewModelState)
                if ((dirtyFlags and 0xc1L) != 0L && viewModelState != null) {
                    val stateValue = viewModelState.value as Boolean?
                }
            } else {
                viewModelState = null
            }
            if ((dirtyFlags and 0xc2L) != 0L) {
                val viewModelValue = viewModel?.value
                updateLiveDataRegistration(1, viewModelValue)
                // safeUnbox turns a null model or null value into 0, so seekBarOne is moved to 0
                // rather than left where it was.
                valueProgress = ViewDataBinding.safeUnbox(viewModelValue?.value as Int?)
            } else {
                valueProgress = 0
            }
            if ((dirtyFlags and 0xc8L) != 0L) {
                val viewModelRotationZ = viewModel?.rotationZ
                updateLiveDataRegistration(3, viewModelRotationZ)
                rotationZProgress = ViewDataBinding.safeUnbox(viewModelRotationZ?.value as Int?)
            } else {
                rotationZProgress = 0
            }
            // Read when rotationY or state changes, since seekBarTwo's listener needs both.
            if ((dirtyFlags and 0xd1L) != 0L) {
                viewModelRotationY = viewModel?.rotationY
                updateLiveDataRegistration(4, viewModelRotationY)
                if ((dirtyFlags and 0xd0L) != 0L && viewModelRotationY != null) {
                    val rotationYValue = viewModelRotationY.value as Float?
                }
            } else {
                viewModelRotationY = null
            }
            if ((dirtyFlags and 0xe1L) != 0L) {
                viewModelRotationX = viewModel?.rotationX
                updateLiveDataRegistration(5, viewModelRotationX)
                if ((dirtyFlags and 0xe0L) != 0L && viewModelRotationX != null) {
                    val rotationXValue = viewModelRotationX.value as Float?
                }
            } else {
                viewModelRotationX = null
            }
        } else {
            viewModelRotationX = null
            viewModelState = null
            viewModelRotationY = null
            rotationZProgress = 0
            valueProgress = 0
        }
        if ((dirtyFlags and 0xc0L) != 0L) {
            includedToolbar.setModel(viewModel)
        }
        // Click listeners never change, so they are attached only on a full rebind.
        if ((dirtyFlags and 0x80L) != 0L) {
            imageOne.setOnClickListener(mCallback4)
            imageTwo.setOnClickListener(mCallback2)
            imageThree.setOnClickListener(mCallback3)
            imageFour.setOnClickListener(mCallback1)
        }
        if ((dirtyFlags and 0xc2L) != 0L) {
            SeekBarBindingAdapter.setProgress(seekBarOne, valueProgress)
        }
        // Rebuilt with rotationX, state and id 1 whenever either observable or bit 0x80 is
        // pending.
        if ((dirtyFlags and 0xe1L) != 0L) {
            // The listener is cleared when the view model is null, because both observables are then null.
            seekBarOne.setOnSeekBarChangeListener(if (viewModelRotationX != null && viewModelState != null) ProgressChangeListener(viewModelRotationX, viewModelState, 1) else null)
        }
        if ((dirtyFlags and 0xc8L) != 0L) {
            SeekBarBindingAdapter.setProgress(seekBarTwo, rotationZProgress)
        }
        if ((dirtyFlags and 0xd1L) != 0L) {
            // Rebuilt the same way for seekBarTwo, with rotationY and id 2.
            seekBarTwo.setOnSeekBarChangeListener(if (viewModelRotationY != null && viewModelState != null) ProgressChangeListener(viewModelRotationY, viewModelState, 2) else null)
        }
        // Runs after this binding's own updates, so the toolbar binds against the model just given
        // to it.
        executeBindingsOn(includedToolbar)
    }

    /**
     * Every key takes the same path. With no view model the click is dropped. Otherwise the click
     * callback, which must be a RotationFragment or the cast throws, receives the view.
     */
    override fun handleClick(view: View, key: Int) {
        if (key == 0x1) {
            val viewModel = viewModel
            if (viewModel != null) {
                (viewModel.getClickCallback() as RotationFragment).onClick(view)
            }
        }
        else if (key == 0x2) {
            val viewModel = viewModel
            if (viewModel != null) {
                (viewModel.getClickCallback() as RotationFragment).onClick(view)
            }
        }
        else if (key == 0x3) {
            val viewModel = viewModel
            if (viewModel != null) {
                (viewModel.getClickCallback() as RotationFragment).onClick(view)
            }
        }
        else if (key == 0x4) {
            val viewModel = viewModel
            if (viewModel != null) {
                (viewModel.getClickCallback() as RotationFragment).onClick(view)
            }
        }
    }
    companion object {
        val sViewsWithIds = android.util.SparseIntArray()
        val sIncludes = IncludedLayouts(15)

        /**
         * Shared tables: layout index 1 hosts the toolbar include in slot 8, and six id-mapped
         * views fill slots 9 to 14.
         */
        init {

            sIncludes.setIncludes(
                1,
                arrayOf(
                    "layout_bottom_menu_toolbar"
                ),
                intArrayOf(8),
                intArrayOf(
                    app.resources2.LayoutRes.layout_bottom_menu_toolbar
                )
            )
            sViewsWithIds.put(app.resources2.ResourceIds.viewShadow3, 9)
            sViewsWithIds.put(app.resources2.ResourceIds.viewLine, 10)
            sViewsWithIds.put(app.resources2.ResourceIds.view16, 11)
            sViewsWithIds.put(app.resources2.ResourceIds.tv_font_size1, 12)
            sViewsWithIds.put(app.resources2.ResourceIds.tv_y, 13)
            sViewsWithIds.put(app.resources2.ResourceIds.view17, 14)
        }

    }
}
