/*
 * Forwards clicks and taps from the add-items menu to the AddItemsFragment held in
 * clickEventCallback. Until that field is assigned, every event is dropped, and attach events are
 * ignored.
 */
package app.fonts

import android.view.View
import com.brirevio.design.digital.businessadsmaker.navigation.segments.AddItemsFragment

class AddItemsClickHandler : BottomMenuViewModel() {

    lateinit var clickEventCallback: AddItemsFragment

    override fun onViewClick(view: View) {
        if (::clickEventCallback.isInitialized) {
            clickEventCallback.onClick(view)
        }
    }

    override fun onViewTap(view: View) {
        if (::clickEventCallback.isInitialized) {
            clickEventCallback.onClick(view)
        }
    }

    override fun onViewAttached(view: View) {
    }

    /**
     * Forwards the view the same way onViewClick does, under its own name.
     */
    fun onAddItemClick(view: View) {
        if (::clickEventCallback.isInitialized) {
            clickEventCallback.onClick(view)
        }
    }

    /** Context of the add-items screen. */
    var context: android.content.Context? = null
}
