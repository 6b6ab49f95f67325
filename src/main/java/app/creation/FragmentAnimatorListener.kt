/*
 * Re-enables a fragment's close button when an animation ends, casting the fragment to the type
 * that kind selects: 0 category, 1 creation, 2 trending, and any other value video. Start, cancel
 * and repeat do nothing; a cancelled Android animator still calls onAnimationEnd afterwards, so
 * the button comes back then too.
 */
package app.creation

import android.animation.Animator
import android.util.Log
import com.brirevio.design.digital.businessadsmaker.base.BaseFragment
import com.brirevio.design.digital.businessadsmaker.fragments.CategoryFragment
import com.brirevio.design.digital.businessadsmaker.fragments.CreationFragment
import com.brirevio.design.digital.businessadsmaker.fragments.TrendingFragment
import com.brirevio.design.digital.businessadsmaker.fragments.VideoFragment

/**
 * kind must match the fragment's real class, or the cast in the chosen handler throws
 * ClassCastException when the animation ends.
 */
class FragmentAnimatorListener(
    private val fragment: BaseFragment,
    private val kind: Int
) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> onAnimationEnd0(animation)
            1 -> onAnimationEnd1(animation)
            2 -> onAnimationEnd2(animation)
            else -> onAnimationEnd3(animation)
        }
    }

    private fun onAnimationEnd2(animation: Animator) {
        val f = fragment as TrendingFragment
        Log.d(f.className, "onAnimationEnd: false onAnimationEnd ")
        // A null closeButton is skipped by the safe call, leaving nothing re-enabled.
        f.closeButton?.isEnabled = true
    }

    // Private dispatch methods
    private fun onAnimationEnd0(animation: Animator) {
        val f = fragment as CategoryFragment
        Log.d(f.className, "onAnimationEnd: false onAnimationEnd ")
        f.closeButton?.isEnabled = true
    }

    private fun onAnimationEnd1(animation: Animator) {
        val f = fragment as CreationFragment
        Log.d(f.className, "onAnimationEnd: false onAnimationEnd ")
        f.closeButton?.isEnabled = true
    }

    private fun onAnimationEnd3(animation: Animator) {
        val f = fragment as VideoFragment
        Log.d(f.className, "onAnimationEnd: false onAnimationEnd ")
        f.closeButton?.isEnabled = true
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
