/*
 * Slides three views sideways together by offset pixels over 200 ms and starts a separate
 * ActivityTaskRunnable on the activity when each animation ends. translationXBy adds to the
 * current translation, so calling this twice with offset 100 shifts each view by 200 in total. The
 * suspend function starts the animators and returns without waiting for them to finish.
 */
package app.callbacks3

import androidx.cardview.widget.CardView
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity
import kotlinx.coroutines.CoroutineScope

class StoriesSlideAnimation(
    @JvmField val activity: StoriesActivity,
    @JvmField val offset: Float,
    @JvmField val card: CardView,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.binding.binding.imageThree.animate()
            .translationXBy(offset)
            .withEndAction(
                ActivityTaskRunnable(
                    activity,
                    23
                )
            ).setDuration(200L)
            .start()
        card.animate()
            .translationXBy(offset)
            .withEndAction(
                ActivityTaskRunnable(
                    activity,
                    24
                )
            ).setDuration(200L)
            .start()
        activity.binding.binding.zoomLayout.animate()
            .translationXBy(offset)
            .withEndAction(
                ActivityTaskRunnable(
                    activity,
                    25
                )
            ).setDuration(200L)
            .start()
    }
}
