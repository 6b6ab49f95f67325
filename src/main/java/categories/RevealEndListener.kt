package categories

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.brirevio.design.digital.businessadsmaker.fragments.CategoryFragment

/**
 * End of the opening circular reveal of the Images tab: its close button, disabled while the
 * panel animates, takes taps again.
 */
class RevealEndListener(private val fragment: CategoryFragment, private val kind: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        fragment.closeButton?.isEnabled = true
    }
}
