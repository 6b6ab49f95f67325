/*
 * Binds a size and opacity panel, made of two arrow images, a SeekBar, a value label and an
 * included bottom toolbar, to a model exposing state, progress, progressValue, progressValue1 and
 * type LiveData. Each observed LiveData and the toolbar change set their own bit in mDirtyFlags
 * under the object lock, and invalidateAll sets 0x80. executeBindings clears the flags and reads
 * the needed values. It then derives an extra bit, 0x200 or 0x100, from the type, which picks
 * whether the label shows the integer progressValue or the float progressValue1. Last, it updates
 * the views and runs the toolbar's pending work. Arrow clicks come back through handleClick to the
 * model's callback.
 */
package app.ui.editor

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.databinding.adapters.SeekBarBindingAdapter
import androidx.databinding.ViewDataBinding.IncludedLayouts
import androidx.databinding.ViewDataBinding
import app.listeners.ClickHandler
import app.listeners.ClickListener
import app.listeners.TextSizeChangeListener
import app.resources2.LayoutRes
import app.resources2.ResourceIds
import app.resources2.StringIds
import com.brirevio.design.digital.businessadsmaker.MyApplicationClass

/**
 * Slots come from mapBindings(view, 10, …). Each cast is nullable, so an unfilled slot reaches
 * SeekBarPanelBinding as null.
 */
class TextSizeBinding private constructor(view: View, bindings: Array<Any?>) : SeekBarPanelBinding(
    null,
    view,
    bindings[6] as BottomMenuToolbarBinding?,
    bindings[4] as ImageView?,
    bindings[3] as ImageView?,
    bindings[2] as SeekBar?,
    bindings[5] as TextView?,
    bindings[9] as View?,
    bindings[8] as View?,
    bindings[7] as View?
), ClickHandler {

    /**
     * Starts fully set. invalidateAll in init replaces it with 0x80 before the first pass.
     */
    var mDirtyFlags: Long = -1

    // The layout's names for the views and the model the base class holds.
    private val bottomMenu get() = toolbarLayout
    private val iconOne get() = imageLeft
    private val iconTwo get() = imageRight
    private val textOne get() = label
    private val model get() = viewModel
    val mCallback2: ClickListener
    val mCallback1: ClickListener

    constructor(view: View) : this(view, ViewDataBinding.mapBindings(view, 10, sIncludes, sViewsWithIds))

    init {
        setContainedBinding(bottomMenu)
        (bindings[0] as ConstraintLayout).tag = null
        (bindings[1] as ConstraintLayout).tag = null
        iconOne.tag = null
        iconTwo.tag = null
        seekBar.tag = null
        textOne.tag = null
        setRootTag(view)
        // This view is looked up on the root by id, outside the binding slots.
        scrollViewText = view.findViewById(com.brirevio.design.digital.businessadsmaker.R.id.scrollViewText)
        mCallback2 = ClickListener(this, 2)
        mCallback1 = ClickListener(this, 1)
        invalidateAll()
    }

    /**
     * Both ids forward the view to the same callback. Nothing happens while the model is null.
     */
    override fun handleClick(view: View, ci: Int) {
        when (ci) {
            1 -> model?.let { it.clickEventCallback.onClick(view) }
            2 -> model?.let { it.clickEventCallback.onClick(view) }
        }
    }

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
            // Overwrites any earlier bits with 0x80, which is in every view-update mask, so the
            // next pass refreshes all views.
            mDirtyFlags = 0x80L
        }
        bottomMenu.invalidateAll()
        requestRebind()
    }

    /**
     * Each local id matches the updateLiveDataRegistration slot used in executeBindings. Id 1 is
     * the toolbar. A change counts only with field id 0.
     */
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> return onChangeModelState(fieldId)
            1 -> return onChangeBottomMenu(fieldId)
            2 -> return onChangeModelProgress(fieldId)
            3 -> return onChangeModelProgressValue(fieldId)
            4 -> return onChangeModelType(fieldId)
            5 -> {
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags = mDirtyFlags or 0x20L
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
     * Bit 0x2 is outside every mask in executeBindings, so a toolbar change alone only leads to
     * the toolbar's own executePendingBindings.
     */
    fun onChangeBottomMenu(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 2L
                return true
            }
        }
        return false
    }

    fun onChangeModelProgressValue(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 8L
                return true
            }
        }
        return false
    }

    fun onChangeModelState(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1L
                return true
            }
        }
        return false
    }

    fun onChangeModelProgress(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 4L
                return true
            }
        }
        return false
    }

    fun onChangeModelType(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x10L
                return true
            }
        }
        return false
    }

    /**
     * Example: if only type changed, the flags are 0x10. The 0xe9 mask fails, so progressValue
     * starts null. The 0xf8 mask then sets 0x200 or 0x100, and the second phase fetches
     * progressValue or progressValue1 again, so the label still gets a value.
     */
    override fun executeBindings() {
        var dirtyFlags = 0L
        // Snapshot and clear happen under one lock, so a change during the pass sets bits for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val currentModel = model
        val noText: String? = null
        val modelState: MutableLiveData<Boolean>?
        var modelProgressValueValue: Int?
        var modelProgressValue1Value: Float?
        val modelTypeValue: String?
        var modelProgressValue1: MutableLiveData<Float>?
        var modelProgressValue: MutableLiveData<Int>?
        val progress: Int
        val showProgressValue: Boolean
        // 0xfd is every input bit except the toolbar's 0x2.
        if ((dirtyFlags and 0xfdL) != 0L) {
            if ((dirtyFlags and 0xe9L) != 0L) {
                if (currentModel != null) {
                    modelState = currentModel.state
                    modelProgressValue = currentModel.progressValue
                    modelProgressValue1 = currentModel.progressValue1
                } else {
                    modelState = null
                    modelProgressValue = null
                    modelProgressValue1 = null
                }
                // Passing null unregisters the previous observer in that slot when the model is
                // gone.
                updateLiveDataRegistration(0, modelState)
                updateLiveDataRegistration(3, modelProgressValue)
                updateLiveDataRegistration(5, modelProgressValue1)
                if ((dirtyFlags and 0xc1L) != 0L && modelState != null) {
                    modelState.value
                }
                // These values are kept as fallbacks for the text built in the second phase.
                modelProgressValueValue = if ((dirtyFlags and 0xc8L) != 0L && modelProgressValue != null) modelProgressValue.value else null
                modelProgressValue1Value = if ((dirtyFlags and 0xe0L) != 0L && modelProgressValue1 != null) modelProgressValue1.value else null
            } else {
                modelState = null
                modelProgressValue = null
                modelProgressValue1 = null
                modelProgressValueValue = null
                modelProgressValue1Value = null
            }
            // A missing model or a null value unboxes to 0.
            if ((dirtyFlags and 0xc4L) != 0L) {
                val modelProgress = currentModel?.progress
                updateLiveDataRegistration(2, modelProgress)
                progress = ViewDataBinding.safeUnbox(modelProgress?.value)
            } else {
                progress = 0
            }
            // 0xf8 gathers every input that can change the label: progressValue, type,
            // progressValue1 and the 0x40 and 0x80 bits.
            val typeFlags = dirtyFlags and 0xf8L
            if (typeFlags != 0L) {
                val modelType: MutableLiveData<String>?
                if (currentModel != null) {
                    val type = currentModel.type
                    val currentType = type.value
                    // appContext must be set before this branch runs, or the non-null assertion
                    // throws.
                    val context = MyApplicationClass.appContext!!
                    // The integer value is shown when the type equals the localized text_size or
                    // opacity string. Any other type, including null, shows the float.
                    if (currentType != context.getString(StringIds.text_size)) {
                        val opacityType = type.value
                        val opacityContext = MyApplicationClass.appContext!!
                        showProgressValue = opacityType == opacityContext.getString(StringIds.opacity)
                    } else {
                        showProgressValue = true
                    }
                    modelType = currentModel.type
                } else {
                    modelType = null
                    showProgressValue = false
                }
                updateLiveDataRegistration(4, modelType)
                if (typeFlags != 0L) {
                    // 0x200: show the integer progress value, 0x100: show the float value
                    dirtyFlags = dirtyFlags or if (showProgressValue) 512L else 256L
                }
                // A null type stays null here. That only changes the suffix decision further down.
                modelTypeValue = modelType?.value
            } else {
                modelTypeValue = null
                showProgressValue = false
            }
        } else {
            modelState = null
            modelProgressValue = null
            modelProgressValue1 = null
            modelTypeValue = null
            modelProgressValueValue = null
            modelProgressValue1Value = null
            showProgressValue = false
            progress = 0
        }
        val progressValueText: String?
        if ((dirtyFlags and 0x200L) != 0L) {
            if (currentModel != null) {
                modelProgressValue = currentModel.progressValue
            }
            updateLiveDataRegistration(3, modelProgressValue)
            progressValueText = ViewDataBinding.safeUnbox(if (modelProgressValue != null) modelProgressValue.value else modelProgressValueValue).toString()
        } else {
            progressValueText = null
        }
        val progressValue1Text: String?
        if ((dirtyFlags and 0x100L) != 0L) {
            // Fetched again because the first phase may have skipped the fetch. Registering again
            // under slot 5 keeps the observer in place.
            if (currentModel != null) {
                modelProgressValue1 = currentModel.progressValue1
            }
            updateLiveDataRegistration(5, modelProgressValue1)
            if (modelProgressValue1 != null) {
                modelProgressValue1Value = modelProgressValue1.value
            }
            // Example: a value of 0.5 gives "0.5", and a null value gives "0.0".
            progressValue1Text = (modelProgressValue1Value ?: 0.0f).toString()
        } else {
            progressValue1Text = null
        }
        val textFlags = dirtyFlags and 0xf8L
        // Outside the label bits the text stays null, but the label block below is then skipped as
        // well.
        val displayText = if (textFlags != 0L) (if (showProgressValue) progressValueText else progressValue1Text) else noText
        // The toolbar receives the model whenever the 0x40 or 0x80 bit is set.
        if ((dirtyFlags and 0xc0L) != 0L) {
            bottomMenu.setModel(currentModel)
        }
        // Arrow listeners are attached only on full invalidation.
        if ((dirtyFlags and 0x80L) != 0L) {
            iconOne.setOnClickListener(mCallback2)
            iconTwo.setOnClickListener(mCallback1)
        }
        // Moves the bar to the progress read in the first phase, or to 0 when none was read.
        if ((dirtyFlags and 0xc4L) != 0L) {
            SeekBarBindingAdapter.setProgress(seekBar, progress)
        }
        if ((dirtyFlags and 0xe9L) != 0L && modelProgressValue != null && modelProgressValue1 != null && modelState != null) {
            // The listener is set only when the model and all three LiveData fields exist.
            seekBar.setOnSeekBarChangeListener(TextSizeChangeListener(modelProgressValue, modelProgressValue1, modelState))
        }
        // The chosen text must be non-null whenever the label refreshes, or
        // this throws. The "px" suffix depends on the literal "Text Size", not the localized
        // string used above, so in other locales the suffix is not shown.
        if (textFlags != 0L) {
            val type = modelTypeValue
            val text = displayText!!
            textOne.text = if (type == "Text Size") text + "px" else text
        }
        // Always runs, so the toolbar's own dirty bits are applied on every pass.
        bottomMenu.executePendingBindings()
    }

    companion object {
        @JvmField
        val sIncludes = IncludedLayouts(10)

        @JvmField
        val sViewsWithIds: SparseIntArray

        init {
            // The toolbar layout is included inside slot 1 and fills slot 6.
            sIncludes.setIncludes(1, arrayOf("layout_bottom_menu_toolbar"), intArrayOf(6), intArrayOf(LayoutRes.layout_bottom_menu_toolbar))
            // Views bound only by id go into slots 7 through 9.
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(ResourceIds.viewShadow3, 7)
            sViewsWithIds.put(ResourceIds.viewLine, 8)
            sViewsWithIds.put(ResourceIds.view16, 9)
        }
    }
}
