/*
 * Handles long presses for two kinds of rows, with the mode fixed by which constructor built the
 * object. On graphic rows, any row but 0 consumes the press: it calls the adapter's onLongClick
 * with the model when the view is tagged "load", and otherwise shows a please-wait toast. On photo
 * rows, a press outside edit mode switches the PhotoAdapter into selection mode. That marks only
 * the pressed photo deletable, notifies the CreationViewFragment through onModeChange, and
 * refreshes the list.
 */
package app.ui2

import android.view.View
import android.widget.Toast
import com.brirevio.design.digital.businessadsmaker.R
import com.brirevio.design.digital.businessadsmaker.fragments.CreationViewFragment
import com.brirevio.design.digital.businessadsmaker.model.GraphicModel
import com.brirevio.design.digital.businessadsmaker.model.PhotoModel

class LongClickAction : View.OnLongClickListener {
    val kind: Int
    /**
     * What owner and data hold depends on kind: kind 0 stores the GraphicAdapter and the
     * GraphicModel, while kind 1 stores the ItemViewHolder and the PhotoAdapter.
     */
    val owner: Any?
    val data: Any?
    val position: Int

    constructor(owner: GraphicAdapter?, position: Int, data: GraphicModel?) {
        kind = 0
        this.position = position
        this.owner = owner
        this.data = data
    }

    constructor(owner: ItemViewHolder?, data: PhotoAdapter?, position: Int) {
        kind = 1
        this.owner = owner
        this.data = data
        this.position = position
    }

    override fun onLongClick(arg: View?): Boolean {
        when (kind) {
            1 -> {
                val editModeLayout = ((owner as ItemViewHolder).editLayout)
                // A missing or hidden edit layout allows selection. An already visible one returns
                // false, so the press is not consumed.
                if (editModeLayout == null || editModeLayout.visibility != View.VISIBLE) {
                    val owner = (data as PhotoAdapter)
                    owner.selectionMode = true
                    // Every photo is reset first, so afterwards only the pressed one is deletable.
                    for (i in owner.photoList) {
                        (i as PhotoModel).isDeletable = false
                    }
                    val position = position
                    (owner.photoList[position] as PhotoModel).isDeletable = true
                    // The click handler's host must be a CreationViewFragment, and its photoList
                    // must be non-null, or this throws.
                    val fragment = (owner.clickHandler.host as CreationViewFragment)
                    fragment.onModeChange?.invoke(true, fragment.photoList!!)
                    owner.notifyDataSetChanged()
                    owner.notifyItemChanged(position)
                    return true
                }
                return false
            }
            else -> {
                val view = arg as View
                // Row 0 returns false, leaving the press unconsumed.
                if (position != 0) {
                    if (view.getTag() != null && view.getTag() == "load") {
                        val onLongClick = ((owner as GraphicAdapter).onLongClick)
                        (onLongClick.invoke((data as GraphicModel)))
                    } else {
                        Toast.makeText(
                            ((owner as GraphicAdapter).context),
                            (owner.context.getString(R.string.please_wait)),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                    return true
                }
                return false
            }
        }
    }
}
