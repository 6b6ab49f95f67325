/*
 * View model for the main edit button. It holds a selection flag and forwards edit clicks to an
 * attached MainEditOptionFragment, ignoring them until one is set.
 */
package app.fonts

import android.view.View
import androidx.lifecycle.MutableLiveData as M_2
import androidx.lifecycle.ViewModel
import com.brirevio.design.digital.businessadsmaker.navigation.segments.MainEditOptionFragment

class MainEditOption : ViewModel() {

    lateinit var clickEventCallback: MainEditOptionFragment
    val selected = M_2<Boolean>()

    init {
        // Seeded with false so that observers never see a null selection.
        selected.setValue(false)
    }

    fun onEditClick(view: View) {
        if (::clickEventCallback.isInitialized) {
            clickEventCallback.onClick(view)
        }
    }

    /** The panel's fragment under the name it assigns itself by. */
    var mainEditOptionFragment: MainEditOptionFragment
        get() = clickEventCallback
        set(value) {
            clickEventCallback = value
        }
}
