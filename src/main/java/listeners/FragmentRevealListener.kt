package listeners

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.brirevio.design.digital.businessadsmaker.fragments.VideoFragment

/**
 * End of the opening circular reveal of the Video tab: its close button, disabled while the panel
 * animates, takes taps again.
 */
class FragmentRevealListener(private val fragment: VideoFragment, private val kind: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        fragment.closeButton?.isEnabled = true
    }
}
