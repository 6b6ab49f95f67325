/*
 * Hides a fragment's panel and re-enables that fragment's close button when an animation ends. An
 * integer kind selects which fragment type and which panel holder the listener expects. The public
 * constructor stores the fragment as target and the panel as extra, and onAnimationEnd casts both
 * according to kind. The values passed in must therefore match the kind, or the casts fail when
 * the animation finishes.
 */
package app.animation2

import android.animation.Animator
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.brirevio.design.digital.businessadsmaker.base.BaseFragment
import com.brirevio.design.digital.businessadsmaker.fragments.CategoryFragment
import com.brirevio.design.digital.businessadsmaker.fragments.CreationFragment
import com.brirevio.design.digital.businessadsmaker.fragments.TrendingFragment
import com.brirevio.design.digital.businessadsmaker.fragments.VideoFragment
import kotlin.jvm.internal.Ref

class FragmentAnimationListener private constructor(
    val kind: Int,
    val target: Any,
    val extra: Any,
) : Animator.AnimatorListener {
    /**
     * Arguments arrive as fragment, panel, kind and are reordered into the private constructor's
     * kind, target, extra order.
     */
    constructor(fragment: BaseFragment, panel: Any, kind: Int) : this(kind, fragment, panel)


    override fun onAnimationStart(animation: Animator) {
        when (kind) {
            1 -> {}
            2 -> {}
            3 -> {}
        }
    }

    /**
     * Kind 0 ends with no effect. Kind 1 expects a CategoryFragment and the FrameLayout itself.
     * Kinds 2 and 3 expect a CreationFragment or a TrendingFragment with a Ref.ObjectRef holding
     * the View. Every other value falls to VideoFragment, also with an ObjectRef.
     */
    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> {}
            1 -> {
                val fragment = target as CategoryFragment
                Log.d(fragment.className, "onAnimationEnd: true onAnimationEnd ")
                (extra as FrameLayout).visibility = View.GONE
                // A null closeButton is skipped through the safe call, so only the panel is
                // hidden.
                fragment.closeButton?.isEnabled = true
            }
            2 -> {
                val fragment = target as CreationFragment
                Log.d(fragment.className, "onAnimationEnd: true onAnimationEnd ")
                ((extra as Ref.ObjectRef<*>).element as View).visibility = View.GONE
                fragment.closeButton?.isEnabled = true
            }
            3 -> {
                val fragment = target as TrendingFragment
                Log.d(fragment.className, "onAnimationEnd: true onAnimationEnd ")
                ((extra as Ref.ObjectRef<*>).element as View).visibility = View.GONE
                fragment.closeButton?.isEnabled = true
            }
            else -> {
                val fragment = target as VideoFragment
                Log.d(fragment.className, "onAnimationEnd: true onAnimationEnd ")
                ((extra as Ref.ObjectRef<*>).element as View).visibility = View.GONE
                fragment.closeButton?.isEnabled = true
            }
        }
    }

    /**
     * Kinds 0 and 1 route a cancel to releaseAnimation, kinds 2 and 3 to resetAnimation, and any
     * other kind ignores the cancel.
     */
    override fun onAnimationCancel(animation: Animator) {
        when (kind) {
            0, 1 -> releaseAnimation(animation)
            2, 3 -> resetAnimation(animation)
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
        when (kind) {
            1 -> { /* empty */ }
            2, 3 -> resetAnimation(animation)
        }
    }

    private fun resetAnimation(animation: Animator) {
    }

    private fun releaseAnimation(animation: Animator) {
    }
}
