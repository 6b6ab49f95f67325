package app.fonts

import android.view.View
import androidx.lifecycle.MutableLiveData as M_2
import callback.AlignmentCallback
import com.brirevio.design.digital.businessadsmaker.navigation.segments.RotationFragment

class RotationOption : BottomMenuViewModel() {

    lateinit var clickEventCallback: RotationFragment

    val rotationXLive = M_2<Int>()
    val rotationYLive = M_2<Int>()
    val rotationZLive = M_2<Int>()
    val angleLive = M_2<Int>()
    val modeLive = M_2<String>()

    /**
     * This title is the same in every language and is never looked up from the preference.
     */
    init { title.setValue("3D") }

    /**
     * The cast always succeeds because getClickCallback returns the RotationFragment field; the
     * isInitialized guard comes first because reading an unassigned lateinit throws.
     */
    override fun onPrimaryClick(view: View) { if (::clickEventCallback.isInitialized) { (getClickCallback() as RotationFragment).onClick(view) } }
    override fun onSecondaryClick(view: View) { if (::clickEventCallback.isInitialized) { (getClickCallback() as RotationFragment).onClick(view) } }
    override fun onHover(view: View) { }

    fun getClickCallback(): AlignmentCallback {
        return clickEventCallback
    }
}
