/*
 * Sends each toolbar button to every open hook in its slot. All hooks default to empty, so a
 * subclass chooses a button's action by overriding hooks, and overriding hooks from two families
 * makes one press run both.
 */
package app.fonts

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * View model of an editor option panel with the bottom-menu toolbar (BottomMenuToolbarBinding /
 * BrushHeaderBinding): the toolbar shows titleLiveData and reports its buttons through
 * onFirstClick, onSecondClick and onFourthClick.
 *
 * The panels name their click hooks in one of three ways (onPrimaryClick / onSecondaryClick /
 * onLongClick or onHover, onItemClick / onItemSelected / onItemLongClick, onViewClick / onViewTap /
 * onViewAttached); each panel overrides one family and forwards the clicks to its fragment, so a
 * toolbar button runs the hook of that family and the others do nothing.
 */
open class BottomMenuViewModel : ViewModel() {
    /**
     * The only backing LiveData; title and titleData return this same object, so a write under any
     * name reaches the same observers.
     */
    @JvmField
    val titleLiveData = MutableLiveData<String>()

    /** The toolbar title under the name the panels set it by. */
    val title: MutableLiveData<String>
        get() = titleLiveData

    /** The toolbar title under the name the text panels set it by. */
    val titleData: MutableLiveData<String>
        get() = titleLiveData

    /**
     * The first button runs the primary, item and view click hooks, in that order.
     */
    fun onFirstClick(view: View) {
        onPrimaryClick(view)
        onItemClick(view)
        onViewClick(view)
    }

    fun onSecondClick(view: View) {
        onSecondaryClick(view)
        onItemSelected(view)
        onViewTap(view)
    }

    /**
     * The fourth button runs four hooks, because onLongClick and onHover both belong to the first
     * family.
     */
    fun onFourthClick(view: View) {
        onLongClick(view)
        onHover(view)
        onItemLongClick(view)
        onViewAttached(view)
    }

    open fun onPrimaryClick(view: View) {}
    open fun onSecondaryClick(view: View) {}
    open fun onLongClick(view: View) {}
    open fun onHover(view: View) {}
    open fun onItemClick(view: View) {}
    open fun onItemSelected(view: View) {}
    open fun onItemLongClick(view: View) {}
    open fun onViewClick(view: View) {}
    open fun onViewTap(view: View) {}
    open fun onViewAttached(view: View) {}
}
