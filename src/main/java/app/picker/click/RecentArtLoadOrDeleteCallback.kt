/*
 * Serves the recent-art fragment in two ways, chosen by mode. With mode 0 it receives the loaded
 * list and fills the grid behind a leading placeholder. With any other mode it receives one
 * graphic and shows a delete confirmation whose confirm action is SaveDialogCallback.
 */
package app.picker.click

import app.callbacks5.SaveDialogCallback
import com.brirevio.design.digital.businessadsmaker.dialog.CustomDialog
import com.brirevio.design.digital.businessadsmaker.fragments.recent.RecentArtFragment
import com.brirevio.design.digital.businessadsmaker.model.GraphicModel
import android.view.View
import app.resources2.DrawableIds
import app.resources2.StringIds

class RecentArtLoadOrDeleteCallback(
    val fragment: RecentArtFragment, private val mode: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when(mode){
            0 -> {
                // Unchecked cast: in mode 0 the value must be an ArrayList of GraphicModel.
                val data=value as ArrayList<GraphicModel>
                fragment.items.addAll(data)
                // A fixed placeholder always goes first, so items is never empty after this step,
                // and a size of 1 means the load returned nothing.
                fragment.items.add(0, GraphicModel(0,"Graphics","Graphics","","video","",false,0,"1:1"))
                // Example: an empty load leaves size 1, which shows the empty-state group and
                // hides the list; one saved graphic gives size 2 and the opposite.
                fragment.binding.group.visibility = if (fragment.items.size == 1) View.VISIBLE else View.GONE
                fragment.binding.recentArtList.visibility =
                    if (fragment.items.size == 1) View.GONE else View.VISIBLE
                fragment.binding.progressBar13.visibility = View.GONE
                fragment.adapter?.setItems(fragment.items)
            }
            else -> {
                // In any mode other than 0 the value must be a single GraphicModel.
                val data=value as GraphicModel
                fragment.dialog = CustomDialog(
                    fragment.getString(StringIds.delete),
                    fragment.getString(StringIds.are_you_sure_want_to_delete),
                    fragment.getString(StringIds.delete),
                    fragment.getString(StringIds.cancel),
                    DrawableIds.ic_delete_dialog,
                    SaveDialogCallback(fragment, data, 4)
                )

                // The dialog is kept in fragment.dialog before it is shown, so the fragment holds
                // the instance.
                fragment.dialog?.show(fragment.childFragmentManager, "delete_dialog")
            }
        }
    }
}
