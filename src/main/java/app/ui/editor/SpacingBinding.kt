/*
 * Binds a spacing panel to LiveData on the view model: six image buttons, two seek bars, three
 * value labels and an included toolbar binding. Each LiveData is registered under a local id whose
 * changes set one dirty bit. Bit 256 stands for a full invalidation, bit 128 is tested together
 * with it in every mask, and executeBindings reads the bits to refresh only the affected views.
 * Seek bar drags return through ProgressChangeListener and clicks through handleClick to the
 * fragment. Lifecycle owner, invalidation, pending state and execution are all passed on to the
 * toolbar binding.
 */
package app.ui.editor

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.SeekBarBindingAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import app.listeners.ClickHandler
import app.listeners.ClickListener
import app.listeners.ProgressChangeListener
import com.brirevio.design.digital.businessadsmaker.navigation.segments.SpacingFragment

/**
 * The slot casts must match what mapBindings produces: 0 and 1 are layouts, 13 is the included
 * toolbar binding, and a mismatched slot makes the cast throw.
 */
class SpacingBinding private constructor(
    root: View,
    bindings: Array<Any>
) : ColorAdjustBinding(
    null,
    root,
    bindings[13] as BottomMenuToolbarBinding,
    bindings[7] as ImageView,
    bindings[4] as ImageView,
    bindings[11] as ImageView,
    bindings[6] as ImageView,
    bindings[3] as ImageView,
    bindings[10] as ImageView,
    bindings[2] as SeekBar,
    bindings[21] as SeekBar,
    bindings[9] as SeekBar,
    bindings[8] as TextView,
    bindings[12] as TextView,
    bindings[5] as TextView,
    bindings[16] as View,
    bindings[20] as View,
    bindings[22] as View,
    bindings[15] as View,
    bindings[14] as View
), ClickHandler {
    // Bits of pending binding updates; -1 marks everything as dirty
    private var dirtyFlags: Long = -1
    private val mCallback6: ClickListener
    private val mCallback1: ClickListener
    private val mCallback3: ClickListener
    private val mCallback2: ClickListener
    private val mCallback4: ClickListener
    private val mCallback5: ClickListener

    init {
        // Makes the toolbar a child of this binding, so its rebind requests go through this one.
        setContainedBinding(includedToolbar)
        (bindings[0] as ConstraintLayout).tag = null
        (bindings[1] as ConstraintLayout).tag = null
        imageOne.tag = null
        imageTwo.tag = null
        imageThree.tag = null
        imageFour.tag = null
        imageFive.tag = null
        imageSix.tag = null
        seekBarOne.tag = null
        seekBarThree.tag = null
        labelOne.tag = null
        labelTwo.tag = null
        labelThree.tag = null
        setRootTag(root)
        mCallback6 = ClickListener(this, 6)
        mCallback1 = ClickListener(this, 1)
        mCallback3 = ClickListener(this, 3)
        mCallback2 = ClickListener(this, 2)
        mCallback4 = ClickListener(this, 4)
        mCallback5 = ClickListener(this, 5)
        invalidateAll()
    }

    /**
     * 23 slots: sIncludes places the toolbar binding in slot 13 and sViewsWithIds fills 14 to 22.
     */
    constructor(root: View) : this(
        root,
        mapBindings(null, root, 23, sIncludes, sViewsWithIds)
    )

    /**
     * Reports pending work if any own bit is set or the toolbar still has work, so a pass is not
     * skipped while only the toolbar is dirty.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (this.dirtyFlags != 0L) {
                return true
            }
        }
        return includedToolbar.hasPendingBindings()
    }

    override fun invalidateAll() {
        synchronized(this) {
            // Replaces the initial -1 with just bit 256. Every mask in executeBindings contains
            // that bit, so the next pass refreshes everything.
            dirtyFlags = 256
        }
        includedToolbar.invalidateAll()
        requestRebind()
    }

    override fun onFieldChange(
        localFieldId: Int,
        object_: Any?,
        fieldId: Int
    ): Boolean {
        // Local ids match the updateLiveDataRegistration calls in executeBindings: 0
        // spacingModeLive sets bit 1, 1 spacingEndLive bit 2, 2 spacingZLive bit 4, 3
        // spacingStartLive bit 8, 5 spacingXLive bit 32, and 6 spacingYLive bit 64. Only fieldId 0
        // counts; every other case returns false and leaves the flags alone.
        when (localFieldId) {
            0 -> return onChangeLeftSpacing(fieldId)
            1 -> return onChangeProgressValue1(fieldId)
            2 -> return onChangeRightSpacing(fieldId)
            3 -> return onChangeState(fieldId)
            4 -> return onChangeStateProgressValue(fieldId)
            5 -> return onChangeMenuTitle(fieldId)
            6 -> if (fieldId == 0) {
                synchronized(this) {
                    this.dirtyFlags =
                        (this.dirtyFlags or 64).toLong()
                }
                return true
            }
        }
        return false
    }

    override fun setLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
        // Passing the owner on lets the toolbar's LiveData observers follow the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner)
        includedToolbar.lifecycleOwner = lifecycleOwner
    }

    override fun handleClick(view: View, clickFlag: Int) {
        when (clickFlag) {
            // All six ids reach the same fragment callback, which must tell the buttons apart by
            // the view. The callback must be a SpacingFragment or the cast throws, and a null view
            // model drops the click.
            1, 2, 3, 4, 5, 6 -> {
                val viewModel = viewModel
                if (viewModel != null) {
                    (viewModel.clickEventCallback as SpacingFragment).onClick(view)
                }
            }
            else -> {}
        }
    }

    /**
     * Each onChange helper ORs its bit in under the lock and returns true only for fieldId 0.
     */
    private fun onChangeStateProgressValue(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags =
                    (this.dirtyFlags or 16).toLong()
            }
            return true
        }
        return false
    }

    private fun onChangeMenuTitle(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags =
                    (this.dirtyFlags or 32).toLong()
            }
            return true
        }
        return false
    }

    private fun onChangeRightSpacing(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags =
                    (this.dirtyFlags or 4).toLong()
            }
            return true
        }
        return false
    }

    private fun onChangeLeftSpacing(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags =
                    (this.dirtyFlags or 1).toLong()
            }
            return true
        }
        return false
    }

    private fun onChangeProgressValue1(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags =
                    (this.dirtyFlags or 2).toLong()
            }
            return true
        }
        return false
    }

    private fun onChangeState(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags =
                    (this.dirtyFlags or 8).toLong()
            }
            return true
        }
        return false
    }

    override fun executeBindings() {
        val currentDirtyFlags:Long
        // Take and clear the flags atomically, so changes arriving during the pass set bits for
        // the next one.
        synchronized(this) {
            currentDirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        var isOneSelected = 0
        val defaultSpacing = 0.0f
        val spacingModeLive: androidx.lifecycle.MutableLiveData<Boolean>?
        var spacingEndLive: LiveData<Int>? = null
        var spacingStartProgress = 0
        var spacingXLive: androidx.lifecycle.MutableLiveData<Float>? = null
        var spacingXText: String? = null
        val spacingZLive: androidx.lifecycle.MutableLiveData<Float>?
        var spacingYText: String? = null
        var spacingZText: String? = null
        val viewModel = this.viewModel
        // Each block below runs when its own bit, 128 or 256 is set. For example, 453 is
        // 256+128+64+4+1, so spacingModeLive is fetched whenever either seek bar listener, both of
        // which need it, is rebuilt.
        if ((currentDirtyFlags and 495) != 0L) {
            if ((currentDirtyFlags and 453) != 0L) {
                spacingModeLive = viewModel?.spacingModeLive
                // Registering under local id 0 is what makes later changes of this LiveData set
                // bit 1 through onFieldChange.
                updateLiveDataRegistration(0, spacingModeLive)
                if ((currentDirtyFlags and 385) != 0L) {
                    spacingModeLive?.value
                }
            } else {
                spacingModeLive = null
            }
        } else {
            spacingModeLive = null
        }
        if ((currentDirtyFlags and 386) != 0L) {
            spacingEndLive = viewModel?.spacingEndLive
            updateLiveDataRegistration(1, spacingEndLive)
            // safeUnbox turns a null value into 0, so seekBarThree shows 0 until spacingEndLive
            // has a value.
            isOneSelected = safeUnbox(spacingEndLive?.value)
        }
        if ((currentDirtyFlags and 389) != 0L) {
            spacingZLive = viewModel?.spacingZLive
            updateLiveDataRegistration(2, spacingZLive)
            if ((currentDirtyFlags and 388) != 0L) {
                // A null value falls back to defaultSpacing, so the label reads 0.0, while 1.5f
                // reads 1.5.
                spacingZText = (spacingZLive?.value ?: defaultSpacing).toString()
            }
        } else {
            spacingZLive = null
        }
        if ((currentDirtyFlags and 392) != 0L) {
            val spacingStartLive = viewModel?.spacingStartLive
            updateLiveDataRegistration(3, spacingStartLive)
            spacingStartProgress = safeUnbox(spacingStartLive?.value)
        }
        if (currentDirtyFlags and 416 != 0L) {
            val spacingXData = viewModel?.spacingXLive
            updateLiveDataRegistration(5, spacingXData)
            spacingXText = safeUnbox(spacingXData?.value).toString()
        }
        if ((currentDirtyFlags and 449) != 0L) {
            // This local holds the view model's spacingYLive, registered under id 6, and it is the
            // LiveData the seekBarOne listener writes to.
            spacingXLive = viewModel?.spacingYLive
            updateLiveDataRegistration(6, spacingXLive)
            if ((currentDirtyFlags and 448) != 0L) {
                var spacingY = spacingXLive?.value
                if (spacingY == null) {
                    spacingY = defaultSpacing
                }
                spacingYText = spacingY.toString()
            }
        }
        if ((currentDirtyFlags and 384) != 0L) {
            // The toolbar receives the same view model whenever bit 128 or 256 is set.
            this.includedToolbar.setModel(viewModel)
        }
        // Listeners are attached only on a full invalidation. The pairing of images to ids does
        // not matter here, because handleClick treats all ids alike.
        if ((currentDirtyFlags and 256) != 0L) {
            this.imageOne.setOnClickListener(this.mCallback4)
            this.imageTwo.setOnClickListener(this.mCallback2)
            this.imageThree.setOnClickListener(this.mCallback6)
            this.imageFour.setOnClickListener(this.mCallback3)
            this.imageFive.setOnClickListener(this.mCallback1)
            this.imageSix.setOnClickListener(this.mCallback5)
        }
        if ((currentDirtyFlags and 392) != 0L) {
            SeekBarBindingAdapter.setProgress(this.seekBarOne, spacingStartProgress)
        }
        // A new listener is built when spacingModeLive or spacingYLive changes, or on bits 128 and
        // 256. Both LiveData must be non-null here, since the !! throws otherwise.
        if ((currentDirtyFlags and 449) != 0L) {
            this.seekBarOne.setOnSeekBarChangeListener(
                ProgressChangeListener(
                    spacingXLive!!,
                    spacingModeLive!!,
                    3
                )
            )
        }
        if ((currentDirtyFlags and 386) != 0L) {
            SeekBarBindingAdapter.setProgress(this.seekBarThree, isOneSelected)
        }
        // Same as above for seekBarThree, but it writes to spacingZLive and passes the constant 0
        // instead of 3.
        if ((currentDirtyFlags and 389) != 0L) {
            this.seekBarThree.setOnSeekBarChangeListener(
                ProgressChangeListener(
                    spacingZLive!!,
                    spacingModeLive!!,
                    0
                )
            )
        }
        // labelOne shows spacingXLive; a null value unboxes to 0 and prints 0.0.
        if ((currentDirtyFlags and 416) != 0L) {
            this.labelOne.text = spacingXText
        }
        if ((currentDirtyFlags and 388) != 0L) {
            this.labelTwo.text = spacingZText
        }
        if ((currentDirtyFlags and 448) != 0L) {
            this.labelThree.text = spacingYText
        }
        // Runs on every pass, even with no own bits set, so the toolbar's pending changes are
        // applied together with this binding.
        this.includedToolbar.executePendingBindings()
    }

    companion object {
        private var sIncludes: ViewDataBinding.IncludedLayouts? = null
        private var sViewsWithIds: SparseIntArray? = null

        init {
            // Layout slot 1 includes layout_bottom_menu_toolbar, whose binding is stored in slot
            // 13 of the 23.
            sIncludes = ViewDataBinding.IncludedLayouts(23).apply {
                setIncludes(
                    1,
                    arrayOf(
                        "layout_bottom_menu_toolbar"
                    ), intArrayOf(
                        13
                    ), intArrayOf(
                        LayoutRes.layout_bottom_menu_toolbar
                    )
                )
            }
            // Views that have ids but no binding expressions take slots 14 to 22, after the
            // toolbar.
            sViewsWithIds = SparseIntArray().apply {
                put(ResourceIds.viewShadow3, 14)
                put(ResourceIds.viewLine, 15)
                put(ResourceIds.view16, 16)
                put(ResourceIds.tv_font_size1, 17)
                put(ResourceIds.tv_line_spacing, 18)
                put(ResourceIds.tv_latter_spacing, 19)
                put(ResourceIds.view17, 20)
                put(ResourceIds.seekBarFont, 21)
                put(ResourceIds.view18, 22)
            }
        }
    }
}
