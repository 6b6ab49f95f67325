package app.fonts

import android.view.View
import androidx.lifecycle.MutableLiveData as M_2
import callback.AlignmentCallback
import com.brirevio.design.digital.businessadsmaker.navigation.segments.RotationFragment

class RotationOption : BottomMenuViewModel() {

    lateinit var clickEventCallback: RotationFragment

    val rotationXLive = M_2<Float>()
    val rotationYLive = M_2<Float>()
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

    /** Whether the 3D rotation is applied; the panel's switch. */
    val state = M_2<Boolean>()

    // The bound seek bars read the rotation under these names.
    val rotationX: M_2<Float>
        get() = rotationXLive
    val rotationY: M_2<Float>
        get() = rotationYLive
    val rotationZ: M_2<Int>
        get() = rotationZLive
    val value: M_2<Int>
        get() = angleLive

    /** The panel's fragment under the name it assigns itself by. */
    var callback: RotationFragment
        get() = clickEventCallback
        set(value) {
            clickEventCallback = value
        }
}
