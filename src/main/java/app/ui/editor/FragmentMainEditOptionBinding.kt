/*
 * Data binding for a panel of nine clickable option rows, plus four image buttons and a text view
 * whose visibility follows a model's selected LiveData. Bits in dirtyFlags record what changed:
 * onFieldChange sets bit 1 when the LiveData fires, and invalidateAll sets bit 4. executeBindings
 * takes and clears the bits under the lock, then rebinds only the parts they select. Every row
 * click goes through handleClick to the model's onEditClick.
 */
package app.ui.editor

import androidx.databinding.ViewDataBinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import app.listeners.ClickHandler
import app.listeners.ClickListener
import app.resources2.ResourceIds

class FragmentMainEditOptionBinding private constructor(view: View, bindings: Array<out Any?>) : app.ui.editor.OptionListBinding(null, view, bindings[3] as LinearLayout?, bindings[2] as LinearLayout?, bindings[1] as LinearLayout?, bindings[4] as LinearLayout?, bindings[6] as LinearLayout?, bindings[11] as LinearLayout?, bindings[9] as LinearLayout?, bindings[13] as LinearLayout?, bindings[5] as LinearLayout?, bindings[0] as ConstraintLayout?, bindings[8] as TextView?, bindings[24] as TextView?, bindings[20] as View?, bindings[22] as View?, bindings[23] as View?, bindings[25] as View?, bindings[27] as View?), ClickHandler {

    /**
     * Maps the inflated hierarchy into 29 slots. viewsWithIds assigns slots 15–28 by id, and the
     * private constructor hands chosen slots to the base class.
     */
    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 29, null, viewsWithIds))

    // ***** vars and consts *****
    private var dirtyFlags: Long = -1
    // The layout's names for the views the base class holds.
    private val viewEditOptionRowOne get() = rowOne
    private val viewEditOptionRowTwo get() = rowTwo
    private val viewEditOptionRowThree get() = rowThree
    private val viewEditOptionRowFour get() = rowFour
    private val viewEditOptionRowFive get() = rowFive
    private val viewEditOptionRowSix get() = rowSix
    private val viewEditOptionRowSeven get() = rowSeven
    private val viewEditOptionRowEight get() = rowEight
    private val viewEditOptionRowNine get() = rowNine
    private val rootLayout get() = container

    val btnImageOne: ImageView
    val btnImageTwo: ImageView
    val btnImageThree: ImageView
    val btnImageFour: ImageView

    /**
     * Clears the tags on the bound views once the slots are mapped, and ties the binding to the
     * root with setRootTag; the four image buttons come from slots 10, 12, 14 and 7.
     */
    init {
        viewEditOptionRowOne.tag = null
        viewEditOptionRowTwo.tag = null
        viewEditOptionRowThree.tag = null
        viewEditOptionRowFour.tag = null
        viewEditOptionRowFive.tag = null
        viewEditOptionRowSix.tag = null
        viewEditOptionRowSeven.tag = null
        viewEditOptionRowEight.tag = null
        viewEditOptionRowNine.tag = null
        rootLayout.tag = null
        btnImageOne = bindings[10] as ImageView
        btnImageOne.tag = null
        btnImageTwo = bindings[12] as ImageView
        btnImageTwo.tag = null
        btnImageThree = bindings[14] as ImageView
        btnImageThree.tag = null
        btnImageFour = bindings[7] as ImageView
        btnImageFour.tag = null
        textOne.tag = null
        setRootTag(view)
        // textView31 and textView32 are looked up by id on the root rather than taken from the
        // slot array.
        textView31 = view.findViewById(com.brirevio.design.digital.businessadsmaker.R.id.textView31)
        textView32 = view.findViewById(com.brirevio.design.digital.businessadsmaker.R.id.textView32)
    }

    /**
     * =======================================================================================
     */
    override fun hasPendingBindings() = synchronized(this) { dirtyFlags != 0L }
    /**
     * Only local field 0, the selected LiveData registered in executeBindings, is handled; any
     * other id reports no change.
     */
    override fun onFieldChange(localFieldId: Int, value: Any?, fieldId: Int) = when {
        localFieldId != 0 -> false
        else -> updateRegistration0((value as MutableLiveData<*>?), fieldId)
    }
    /**
     * Field id 0 marks bit 1 dirty and returns true to report the change; other field ids are
     * ignored.
     */
    private fun updateRegistration0(modelObservableNotifiedLiveData: MutableLiveData<*>?, fieldId: Int) = when (fieldId) {
        0 -> {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 1L
            }
            true
        }
        else -> false
    }

    /**
     * ======================================= METHODS =================================================
     */
    override fun executeBindings() {

        // Variables
        var index = 0
        var dirtyFlags: Long
        // Snapshots the bits and clears them in one locked step, so a change that arrives while
        // binding sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        val callbackGetModels = this.callback

        // Mask 7 covers bits 1, 2 and 4. A null callback or null value unboxes to false, which
        // leaves index 0 (View.VISIBLE); true picks 8 (View.GONE) and records bit 16, otherwise
        // bit 8 is recorded. Example: selected turns true and flags is 1; 1 and 7 is nonzero, so
        // index becomes 8.
        if (dirtyFlags and 7L != 0L) {
            val selectedLiveData = callbackGetModels?.selected
            // Registers local field 0 again on each pass, so a different selected LiveData
            // replaces the one observed before.
            updateLiveDataRegistration(0, selectedLiveData)
            val strLine = ViewDataBinding.safeUnbox(selectedLiveData?.value as Boolean?)
            dirtyFlags = dirtyFlags or (if (strLine) 16L else 8L)
            if (strLine) {
                index = 8
            }
        }
        // Listeners are attached only on a full invalidation (bit 4); a bare LiveData change (bit
        // 1) skips this block. Rows don't get callbacks in matching order, which has no effect
        // because handleClick treats ids 1–9 alike.
        if (dirtyFlags and 4L != 0L) {
            viewEditOptionRowOne.setOnClickListener(mCallback3)
            viewEditOptionRowTwo.setOnClickListener(mCallback2)
            viewEditOptionRowThree.setOnClickListener(mCallback1)
            viewEditOptionRowFour.setOnClickListener(mCallback4)
            viewEditOptionRowFive.setOnClickListener(mCallback6)
            viewEditOptionRowSix.setOnClickListener(mCallback8)
            viewEditOptionRowSeven.setOnClickListener(mCallback7)
            viewEditOptionRowEight.setOnClickListener(mCallback9)
            viewEditOptionRowNine.setOnClickListener(mCallback5)
        }
        if (dirtyFlags and 7L != 0L) {
            // All five views share the one visibility value, so they show or hide together.
            btnImageOne.visibility = index
            btnImageTwo.visibility = index
            btnImageThree.visibility = index
            btnImageFour.visibility = index
            textOne.visibility = index
        }
    }

    /**
     * Replaces all bits with 4, and 4 also passes the mask-7 checks, so listeners and visibility
     * are both bound on the next pass.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 4
        }
        this.requestRebind()
    }

    /**
     * ======================================= CALLBACK ===========================================
     */
    private val mCallback1: ClickListener = ClickListener(this, 1)
    private val mCallback2: ClickListener = ClickListener(this, 2)
    private val mCallback3: ClickListener = ClickListener(this, 3)
    private val mCallback4: ClickListener = ClickListener(this, 4)
    private val mCallback5: ClickListener = ClickListener(this, 5)
    private val mCallback6: ClickListener = ClickListener(this, 6)
    private val mCallback7: ClickListener = ClickListener(this, 7)
    private val mCallback8: ClickListener = ClickListener(this, 8)
    private val mCallback9: ClickListener = ClickListener(this, 9)

    /**
     * Kotlin runs initialisers in declaration order, so this runs after the callback fields above
     * exist; it replaces the initial -1 flags with 4.
     */
    init {
        invalidateAll()
    }

    /**
     * Each id 1–9 forwards the clicked view to the model's onEditClick; nothing happens when no
     * model is set or the id is unknown.
     */
    override fun handleClick(widget: View, root: Int) {
        when (root) {
            1 -> callback?.onEditClick(widget)
            2 -> callback?.onEditClick(widget)
            3 -> callback?.onEditClick(widget)
            4 -> callback?.onEditClick(widget)
            5 -> callback?.onEditClick(widget)
            6 -> callback?.onEditClick(widget)
            7 -> callback?.onEditClick(widget)
            8 -> callback?.onEditClick(widget)
            9 -> callback?.onEditClick(widget)
            else -> {}
        }
    }

    /**
     * ======================================= RUNTIME===================================================
     */
    companion object {
        /**
         * Maps view ids to binding slots 15–28. mapBindings stores each matching view in its slot,
         * and the constructor reads slots 20, 22–25 and 27 from these.
         */
        val viewsWithIds: SparseIntArray? = SparseIntArray().apply {
            put(ResourceIds.guideline13, 15)
            put(ResourceIds.guideline14, 16)
            put(ResourceIds.mScrollView, 17)
            put(ResourceIds.mStoryLayer, 18)
            put(ResourceIds.textView29, 19)
            put(ResourceIds.view1, 20)
            put(ResourceIds.textView30, 21)
            put(ResourceIds.view2, 22)
            put(ResourceIds.view3, 23)
            put(ResourceIds.textView32, 24)
            put(ResourceIds.view4, 25)
            put(ResourceIds.textView42, 26)
            put(ResourceIds.view5, 27)
            put(ResourceIds.textView33, 28)
        }
    }
}
