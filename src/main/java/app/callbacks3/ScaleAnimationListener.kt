/*
 * Keeps an ImageView pulsing while cycling through the activity's images. Each time an animation
 * ends, the listener swaps the image if flipState is true, flips flipState, then starts the
 * opposite 500 ms scale about the view's centre (1 to 1.2 or 1.2 to 1). Each new animation gets a
 * fresh listener that shares the same flag, so the loop never stops by itself.
 */
package app.callbacks3

import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import kotlin.jvm.internal.Ref

class ScaleAnimationListener(
    private val flipState: Ref.BooleanRef,
    private val activity: StoriesActivity,
    private val imageView: ImageView,
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
    }

    override fun onAnimationRepeat(animation: Animation) {
    }

    override fun onAnimationEnd(animation: Animation) {
        if (flipState.element) {
            // The index wraps around: with three images, index 2 goes to 0. An empty imageList
            // makes the modulo divide by zero.
            activity.currentImageIndex = (activity.currentImageIndex + 1) % activity.imageList.size
            imageView.setImageResource(
                activity.imageList[activity.currentImageIndex]!!.toInt(),
            )
        }

        flipState.element = !flipState.element

        val anim: Animation = if (flipState.element) {
            ScaleAnimation(
                1f, 1.2f, 1f, 1.2f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
            ).apply {
                duration = 500
                fillAfter = true
            }
        } else {
            ScaleAnimation(
                1.2f, 1f, 1.2f, 1f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
            ).apply {
                duration = 500
                fillAfter = true
            }
        }

        anim.setAnimationListener(
            ScaleAnimationListener(flipState, activity, imageView),
        )

        imageView.startAnimation(anim)
    }
}
