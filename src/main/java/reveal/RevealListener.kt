/*
 * Runs once the animator ends and looks the view up only then. For kind 4 the Ref's current
 * element is hidden, so a view swapped in during the animation is the one affected, and a null
 * element hides nothing. Any other kind needs a non-null View, and only kinds 1 and 4 enable a
 * close button.
 */
package reveal

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.brirevio.design.digital.businessadsmaker.fragments.CategoryFragment
import com.brirevio.design.digital.businessadsmaker.fragments.VideoFragment
import kotlin.jvm.internal.Ref

/**
 * End of a closing circular reveal on home: the shrunk view is hidden. kind says whose reveal it
 * is: 1 the Images tab (CategoryFragment, a View), 4 the Video tab (VideoFragment, the view in a
 * Ref), 2 the Creations tab (a View); the tab's close button, disabled while it animates, is
 * enabled again.
 */
class RevealListener(private val fragment: Any, private val view: Any, private val kind: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        val target: View? = when (kind) {
            4 -> (view as Ref.ObjectRef<*>).element as View?
            else -> view as View
        }
        target?.visibility = View.INVISIBLE
        when (kind) {
            1 -> (fragment as CategoryFragment).closeButton?.isEnabled = true
            4 -> (fragment as VideoFragment).closeButton?.isEnabled = true
        }
    }
}
