/*
 * Serves the auto-crop fragment in the same two ways as the recent-art callback, chosen by mode.
 * With mode 0 it fills the grid from a loaded list behind a leading placeholder. With any other
 * mode it shows a delete confirmation whose confirm action is RecentAutoCropDeleteCallback. The
 * fragment is reached only through its getters and setters.
 */
package app.picker.click

import app.resources2.DrawableIds
import app.resources2.StringIds
import com.brirevio.design.digital.businessadsmaker.dialog.CustomDialog
import com.brirevio.design.digital.businessadsmaker.fragments.recent.RecentAutoCropFragment
import com.brirevio.design.digital.businessadsmaker.model.GraphicModel
import cropcallbacks.RecentAutoCropDeleteCallback
import android.view.View

class RecentAutoCropCallback(
    val fragment: RecentAutoCropFragment, private val mode: Int
) : (Any?) -> Any {
    override fun invoke(value: Any?): Any {
        when(mode){
            0 -> {
                // Unchecked cast: in mode 0 the value must be an ArrayList of GraphicModel.
                val data=value as ArrayList<GraphicModel>
                fragment.getItems().addAll(data)
                // The placeholder always goes first, so after this step the size is one more than
                // the number of loaded graphics.
                fragment.getItems().add(0, GraphicModel(0,"Graphics","Graphics","","video","",false,0,"1:1"))
                // Example: an empty load leaves size 1, which shows the empty-state group and
                // hides the list; any loaded graphic shows the list instead.
                fragment.getBinding().group.visibility = if (fragment.getItems().size == 1) View.VISIBLE else View.GONE
                fragment.getBinding().recentArtList.visibility =
                    if (fragment.getItems().size == 1) View.GONE else View.VISIBLE
                fragment.getBinding().progressBar13.visibility = View.GONE
                fragment.getAdapter()?.setItems(fragment.getItems())
                return Unit
            }
            else -> {
                // In any mode other than 0 the value must be a single GraphicModel, and a value of
                // another type throws ClassCastException.
                val data=value as GraphicModel
                fragment.setDialog(
                    CustomDialog(
                        fragment.getString(StringIds.delete),
                        fragment.getString(StringIds.are_you_sure_want_to_delete),
                        fragment.getString(StringIds.delete),
                        fragment.getString(StringIds.cancel),
                        DrawableIds.ic_delete_dialog,
                        RecentAutoCropDeleteCallback(7,fragment,data)
                    )
                )

                // The dialog is read back through getDialog, so it shows only if setDialog above
                // stored it.
                fragment.getDialog()?.show(fragment.getChildFragmentManager(), "delete_dialog")
                return Unit
            }
        }
    }
}
