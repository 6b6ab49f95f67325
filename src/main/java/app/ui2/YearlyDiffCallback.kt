/*
 * Diffs two lists of YearlyDataModel for DiffUtil: rows with the same uid are the same item, and
 * equals decides whether its contents changed. Items are cast, so any other type in either list
 * throws ClassCastException.
 */
package app.ui2

import androidx.recyclerview.widget.DiffUtil
import com.brirevio.design.digital.businessadsmaker.model.YearlyDataModel

class YearlyDiffCallback(
    private  val oldList: ArrayList<Any>,
    private val newList: ArrayList<Any>
) : DiffUtil.Callback() {
    override fun getNewListSize(): Int {
        return  newList.size
    }

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition] as YearlyDataModel
        val newItem = newList[newItemPosition] as YearlyDataModel
        return oldItem.uid == newItem.uid
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
       return  oldList[oldItemPosition] == newList[newItemPosition]
    }

    fun onMoved(fromPosition: Int, toPosition: Int) {

    }
}
