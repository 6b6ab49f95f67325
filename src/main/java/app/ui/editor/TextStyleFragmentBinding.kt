/*
 * Binds the font picker panel to a FontPickerViewModel: title text, icon, progress bar, recycler
 * list and an included bottom toolbar. LiveData changes reach onFieldChange, which only sets bits
 * in mDirtyFlags under the lock. executeBindings swaps the bits out, reads only the LiveData they
 * mark, turns the values into view visibilities and runs the toolbar's bindings last. The progress
 * bar and list depend on two values read in a fixed order: importLoading first, then itemsLoaded,
 * which is read only when loading is false. Clicks come back through handleClick: the container
 * goes to the click callback, and the title and icon go to onReset.
 */
package app.ui.editor

import androidx.databinding.ViewDataBinding

import androidx.databinding.adapters.TextViewBindingAdapter

import androidx.databinding.ViewDataBinding.IncludedLayouts

import android.view.View
import app.listeners.ClickHandler
import app.listeners.ClickListener
import app.ui.adapter.FontAdapter
import androidx.databinding.DataBindingComponent
import app.fonts.FontPickerViewModel
import app.receiver.FileUtils

/**
 * Unpacks the 20-slot array from mapBindings. Slot 7 is the included toolbar binding. Slot 19,
 * mapped from id pro, is cast as nullable, so that view may be missing from the tree.
 */
class TextStyleFragmentBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    os: Array<Any?>
) : RecyclerPanelBinding(
    bindingComponent,
    root,
    os[6] as android.widget.ImageView,
    os[16] as android.view.View,
    os[7] as BottomMenuToolbarBinding,
    os[2] as androidx.constraintlayout.widget.ConstraintLayout,
    os[19] as android.widget.ImageView?,
    os[4] as android.widget.ProgressBar,
    os[9] as android.widget.RadioGroup,
    os[3] as androidx.recyclerview.widget.RecyclerView,
    os[5] as android.widget.TextView,
    os[15] as android.view.View,
    os[8] as android.view.View
), ClickHandler {
    /**
     * Pending-work bits: 0x1 importLoading, 0x2 text, 0x4 iconVisible, 0x8 titleVisible, 0x10
     * itemsLoaded, 0x20 toolbar and 0x80 full rebind. invalidateAll in the init block overwrites
     * the starting value with 0x80.
     */
    var mDirtyFlags: Long = -1L

    /** The pro badge (id pro) and the import entry's text (textView10) under the panel's names. */
    val pro: android.widget.ImageView
        get() = imageView
    /**
     * Read from slot 14, which sViewsWithIds maps from textView10; executeBindings never updates
     * it.
     */
    val mImportText: android.widget.TextView = os[14] as android.widget.TextView
    /**
     * Keys for handleClick: executeBindings attaches 1 to containerLayout, 2 to titleText and 3 to
     * icon.
     */
    val mCallback1: ClickListener
    val mCallback2: ClickListener
    val mCallback3: ClickListener

    init {
        // Removes the binding tags mapBindings relied on, then setRootTag ties the root to this
        // binding.
        icon.setTag(null)
        val toolbar: ViewDataBinding? = includedToolbar
        if (toolbar != null) {
            setContainedBinding(toolbar)
        }
        containerLayout.setTag(null)
        (os[0] as androidx.constraintlayout.widget.ConstraintLayout).setTag(null)
        (os[1] as androidx.constraintlayout.widget.ConstraintLayout).setTag(null)
        progressBar.setTag(null)
        recyclerView.setTag(null)
        titleText.setTag(null)
        setRootTag(root)
        // Assigned before invalidateAll, since the rebind it schedules attaches these listeners
        // under bit 0x80.
        mCallback1 = ClickListener(this, 1)
        mCallback2 = ClickListener(this, 2)
        mCallback3 = ClickListener(this, 3)
        invalidateAll()
    }

    /**
     * Entry point: mapBindings walks the view tree into 20 slots using the static tables below.
     */
    constructor(view: View) : this(
        null,
        view,
        ViewDataBinding.mapBindings(null, view, 20, sIncludes, sViewsWithIds)
    )

    /**
     * Replaces the pending bits with 0x80 rather than ORing them. Every mask in executeBindings
     * contains 0x80, so the next pass refreshes everything anyway.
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
     * handler names say: 0 importLoading, 1 text, 2 iconVisible, 3 titleVisible, 4 itemsLoaded and
     * 5 toolbar. Only fieldId 0 sets a bit; any other id returns false.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                `object` as androidx.lifecycle.MutableLiveData<*>?
                return onChangeViewModelTitle(fieldId)
            }
            1 -> {
                `object` as androidx.lifecycle.MutableLiveData<*>?
                return onChangeViewModelText(fieldId)
            }
            2 -> {
                `object` as androidx.lifecycle.MutableLiveData<*>?
                return onChangeViewModelSelected(fieldId)
            }
            3 -> {
                `object` as androidx.lifecycle.MutableLiveData<*>?
                return onChangeViewModelVisibility(fieldId)
            }
            4 -> {
                `object` as androidx.lifecycle.MutableLiveData<*>?
                return onChangeViewModelEnabled(fieldId)
            }
            5 -> {
                `object` as BottomMenuToolbarBinding?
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

    fun onChangeViewModelTitle(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1
            }
            return true
        }
        return false
    }

    fun onChangeViewModelText(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2
            }
            return true
        }
        return false
    }

    fun onChangeViewModelSelected(fieldId: Int): Boolean {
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

    fun onChangeViewModelEnabled(fieldId: Int): Boolean {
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
        // Reading and zeroing in one locked step keeps a change that arrives mid-pass for the next
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val viewModel: FontPickerViewModel? = viewModel
        var recyclerHidden = true
        val loading: Boolean
        val progressVisibility: Int
        val titleTextValue: String?
        val iconVisibility: Int
        val adapter: FontAdapter?
        var titleVisibility: Int

        // 0xdf leaves out only 0x20, so a toolbar-only change reads no LiveData here.
        if ((dirtyFlags and 0xdfL) != 0L) {
            // importLoading is read when its own bit, itemsLoaded's bit or a full rebind is
            // pending, because the list's visibility needs both values.
            val loadingFlags = dirtyFlags and 0xd1L
            // Stays GONE unless titleVisible is read as true below.
            titleVisibility = View.GONE
            if (loadingFlags != 0L) {
                val importLoading = viewModel?.importLoading
                updateLiveDataRegistration(0, importLoading)
                loading = ViewDataBinding.safeUnbox(importLoading?.value as Boolean?)
                // Bit 0x100 records that loading is false in this pass, and it gates the
                // itemsLoaded read further down.
                dirtyFlags = dirtyFlags or (if (loading) 0x200L else 0x100L)
                if ((dirtyFlags and 0xc1L) != 0L) {
                    dirtyFlags = dirtyFlags or (if (loading) 0x2000L else 0x1000L)
                }
                // Example: bits 0x1 and importLoading false give GONE, while true gives VISIBLE.
                // If only itemsLoaded changed (bits 0x10), the 0xc1 test fails and the progress
                // bar is not touched.
                progressVisibility = if ((dirtyFlags and 0xc1L) != 0L && !loading) View.GONE else View.VISIBLE
            } else {
                progressVisibility = View.VISIBLE
                loading = false
            }
            if ((dirtyFlags and 0xc2L) != 0L) {
                val text = viewModel?.text
                updateLiveDataRegistration(1, text)
                titleTextValue = text?.value as String?
            } else {
                titleTextValue = null
            }
            if ((dirtyFlags and 0xc4L) != 0L) {
                val iconVisible = viewModel?.iconVisible
                updateLiveDataRegistration(2, iconVisible)
                // A null model or null value unboxes to false, which hides the icon.
                val visible = ViewDataBinding.safeUnbox(iconVisible?.value as Boolean?)
                dirtyFlags = dirtyFlags or (if (visible) 0x8000L else 0x4000L)
                iconVisibility = if (!visible) View.GONE else View.VISIBLE
            } else {
                iconVisibility = View.VISIBLE
            }
            if ((dirtyFlags and 0xc8L) != 0L) {
                val titleVisible = viewModel?.titleVisible
                updateLiveDataRegistration(3, titleVisible)
                val visible = ViewDataBinding.safeUnbox(titleVisible?.value as Boolean?)
                dirtyFlags = dirtyFlags or (if (visible) 0x20000L else 0x10000L)
                if (visible) {
                    titleVisibility = View.VISIBLE
                }
            } else {
                titleVisibility = View.VISIBLE
            }
            // The adapter is fetched only when bit 0x40 or 0x80 is set and the model is non-null.
            adapter = if ((dirtyFlags and 0xc0L) != 0L && viewModel != null) viewModel.adapter else null
        } else {
            titleTextValue = null
            adapter = null
            progressVisibility = View.VISIBLE
            iconVisibility = View.VISIBLE
            loading = false
            titleVisibility = View.VISIBLE
        }

        // the loaded state is only read while not loading
        val itemsMissing: Boolean
        // A null model or null value unboxes to false, so the items count as missing. While
        // loading, this observer is not re-registered in this pass.
        if ((dirtyFlags and 0x100L) != 0L) {
            val itemsLoaded = viewModel?.itemsLoaded
            updateLiveDataRegistration(4, itemsLoaded)
            itemsMissing = !ViewDataBinding.safeUnbox(itemsLoaded?.value as Boolean?)
        } else {
            itemsMissing = false
        }

        // the list stays invisible while loading or while its items are missing
        val recyclerVisibility: Int
        // Worked cases: loading true keeps recyclerHidden true, giving INVISIBLE. Loading false
        // with itemsLoaded true gives VISIBLE. Loading false with itemsLoaded null gives
        // INVISIBLE.
        if ((dirtyFlags and 0xd1L) != 0L) {
            if (!loading) {
                recyclerHidden = itemsMissing
            }
            dirtyFlags = dirtyFlags or (if (recyclerHidden) 0x800L else 0x400L)
            recyclerVisibility = if (recyclerHidden) View.INVISIBLE else View.VISIBLE
        } else {
            recyclerVisibility = View.VISIBLE
        }

        // Click listeners never change, so they are attached only on a full rebind.
        if ((dirtyFlags and 0x80L) != 0L) {
            titleText.setOnClickListener(mCallback2)
            containerLayout.setOnClickListener(mCallback1)
            icon.setOnClickListener(mCallback3)
        }
        if ((dirtyFlags and 0xc4L) != 0L) {
            icon.visibility = iconVisibility
        }
        // The toolbar model and the list adapter are set together; when the adapter is null, the
        // RecyclerView is not touched here.
        if ((dirtyFlags and 0xc0L) != 0L) {
            includedToolbar.setModel(viewModel)
            adapter?.let { with(FileUtils) { recyclerView.setupRecyclerAdapter(it) } }
        }
        if ((dirtyFlags and 0xc1L) != 0L) {
            progressBar.visibility = progressVisibility
        }
        if ((dirtyFlags and 0xd1L) != 0L) {
            recyclerView.visibility = recyclerVisibility
        }
        if ((dirtyFlags and 0xc2L) != 0L) {
            TextViewBindingAdapter.setText(titleText, titleTextValue)
        }
        if ((dirtyFlags and 0xc8L) != 0L) {
            titleText.visibility = titleVisibility
        }
        // Runs after this binding's own updates, so the toolbar binds against the model just set.
        executeBindingsOn(includedToolbar)
    }

    /**
     * A null view model drops the click. Key 1 (containerLayout) passes the view to
     * clickEventCallback, and keys 2 and 3 (titleText and icon) both call onReset.
     */
    override fun handleClick(view: View, key: Int) {
        if (key == 0x1) {
            val viewModel = viewModel
            if (viewModel != null) {
                viewModel.clickEventCallback.onClick(view)
            }
        }
        else if (key == 0x2) {
            val viewModel = viewModel
            if (viewModel != null) {
                viewModel.onReset.invoke()
            }
        }
        else if (key == 0x3) {
            val viewModel = viewModel
            if (viewModel != null) {
                viewModel.onReset.invoke()
            }
        }
    }
    companion object {
        val sViewsWithIds = android.util.SparseIntArray()
        val sIncludes = IncludedLayouts(20)

        /**
         * Shared tables: layout index 1 includes the toolbar in slot 7, and twelve id-mapped views
         * fill slots 8 to 19.
         */
        init {

            sIncludes.setIncludes(
                1,
                arrayOf(
                    "layout_bottom_menu_toolbar"
                ),
                intArrayOf(7),
                intArrayOf(
                    app.resources2.LayoutRes.layout_bottom_menu_toolbar
                )
            )
            sViewsWithIds.put(app.resources2.ResourceIds.viewShadow2, 8)
            sViewsWithIds.put(app.resources2.ResourceIds.radioGroup, 9)
            sViewsWithIds.put(app.resources2.ResourceIds.freeRadioButton, 10)
            sViewsWithIds.put(app.resources2.ResourceIds.proRadioButton, 11)
            sViewsWithIds.put(app.resources2.ResourceIds.importRadioButton, 12)
            sViewsWithIds.put(app.resources2.ResourceIds.imageView58, 13)
            sViewsWithIds.put(app.resources2.ResourceIds.textView10, 14)
            sViewsWithIds.put(app.resources2.ResourceIds.viewLine, 15)
            sViewsWithIds.put(app.resources2.ResourceIds.importLine, 16)
            sViewsWithIds.put(app.resources2.ResourceIds.guideline13, 17)
            sViewsWithIds.put(app.resources2.ResourceIds.guideline14, 18)
            sViewsWithIds.put(app.resources2.ResourceIds.pro, 19)
        }

    }
}
