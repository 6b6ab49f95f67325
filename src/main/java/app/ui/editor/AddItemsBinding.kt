/*
 * Binds a layout of five image buttons to click callbacks from the view model. Construction maps
 * the view tree into thirteen slots, hands five image slots to the base class, clears their tags,
 * creates one ClickListener per button with ids 1 to 5, and marks bit 2 dirty. The next
 * executeBindings pass attaches those listeners. Each click comes back through handleClick, which
 * forwards id 1 to the view model's clickEventCallback and ids 2 to 5 to its onViewTap.
 */
package app.ui.editor

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources2.ResourceIds
import app.listeners.ClickHandler
import app.listeners.ClickListener
import com.brirevio.design.digital.businessadsmaker.navigation.segments.AddItemsFragment

class AddItemsBinding private constructor(
    view: View,
    bindings: Array<Any>
) : GuidelineBinding(
    null,
    view,
    bindings[3] as ImageView,
    bindings[2] as ImageView,
    bindings[1] as ImageView,
    bindings[5] as ImageView,
    bindings[4] as ImageView
), ClickHandler {
    /**
     * Starts with every bit set. Init replaces it with 2 through invalidateAll, and bit 2 is the
     * only bit executeBindings reads.
     */
    private var dirtyFlags: Long = -1
    // The layout's names for the views the base class holds.
    private val imageTwo get() = btnBack
    private val imageOne get() = btnImage
    private val imageThree get() = btnQrCode
    private val imageFive get() = btnRecent
    private val imageFour get() = btnText
    /**
     * Null until a view model is set; while it is null, handleClick drops every click.
     */
    private val clickHandler get() = viewModel

    private val mCallback2: ClickListener
    private val mCallback3: ClickListener
    private val mCallback1: ClickListener
    private val mCallback5: ClickListener
    private val mCallback4: ClickListener

    init {
        imageThree.tag = null
        imageOne.tag = null
        imageTwo.tag = null
        imageFour.tag = null
        imageFive.tag = null
        (bindings[0] as ConstraintLayout).tag = null

        setRootTag(view)
        mCallback2 = ClickListener(this, 2)
        mCallback3 = ClickListener(this, 3)
        mCallback1 = ClickListener(this, 1)
        mCallback5 = ClickListener(this, 5)
        mCallback4 = ClickListener(this, 4)
        invalidateAll()
    }

    /**
     * Slots 0 to 5 hold the root layout and the five images in the order the private constructor
     * casts them, and mapBindings fills slots 6 to 12 from sViewsWithIds.
     */
    constructor(view: View) : this(
        view,
        mapBindings(null, view, 13, null, sViewsWithIds)
    )

    override fun executeBindings() {
        val currentDirtyFlags: Long
        // Snapshot and clear under the lock, so a rebind requested during this pass is kept for
        // the next one.
        synchronized(this) {
            currentDirtyFlags = dirtyFlags
            dirtyFlags = 0
        }
        // Only invalidateAll sets bit 2, so listeners are reattached after each full invalidation.
        // The image aliased imageTwo gets id 1 and is therefore the one routed to
        // clickEventCallback.
        if ((currentDirtyFlags and 2) != 0L) {
            imageThree.setOnClickListener(mCallback3)
            imageOne.setOnClickListener(mCallback2)
            imageTwo.setOnClickListener(mCallback1)
            imageFour.setOnClickListener(mCallback5)
            imageFive.setOnClickListener(mCallback4)
        }
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 2
        }
        requestRebind()
    }

    override fun onFieldChange(
        localFieldId: Int,
        object_: Any?,
        fieldId: Int
    ): Boolean {
        // No observable fields or LiveData are registered here, so no change can mark this binding
        // dirty.
        return false
    }

    override fun handleClick(view: View, clickFlag: Int) {
        when (clickFlag) {
            1 -> {
                val handler = this.clickHandler
                if (handler != null) {
                    val clickEventCallback: AddItemsFragment = handler.clickEventCallback
                    clickEventCallback.onClick(view)
                }
            }
            2 -> {
                val handler2 = this.clickHandler
                if (handler2 != null) {
                    handler2.onViewTap(view)
                }
            }
            3 -> {
                val handler3 = this.clickHandler
                if (handler3 != null) {
                    handler3.onViewTap(view)
                }
            }
            4 -> {
                val handler4 = this.clickHandler
                if (handler4 != null) {
                    handler4.onViewTap(view)
                }
            }
            5 -> {
                val handler5 = this.clickHandler
                if (handler5 != null) {
                    handler5.onViewTap(view)
                }
            }
            else -> {}
        }
    }

    companion object {
        private var sViewsWithIds: SparseIntArray? = null

        init {
            sViewsWithIds = SparseIntArray().apply {
                put(ResourceIds.guideline13, 6)
                put(ResourceIds.guideline14, 7)
                put(ResourceIds.textView19, 8)
                put(ResourceIds.textView29, 9)
                put(ResourceIds.textView40, 10)
                put(ResourceIds.textView39, 11)
                put(ResourceIds.textView49, 12)
            }
        }
    }
}
