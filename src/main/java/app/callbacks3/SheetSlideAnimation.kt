/*
 * Moves three views by the same horizontal offset, each over 200 ms. The three animations start
 * independently, and each has its own end action: ActivityTaskRunnable codes 26, 27 and 28.
 */
package app.callbacks3

import androidx.cardview.widget.CardView
import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity

// Slides the sticker view, the card and the zoom layout sideways; runs when constructed.
internal class SheetSlideAnimation(
    private val activity: StoriesActivity,
    private val translationX: Float,
    private val view: CardView,
) {
    init {
        // translationXBy is relative, so repeated slides add up. A negative offset, like the
        // negative card width BottomSheetToggleCoroutine passes on close, moves the views left.
        activity.binding.content.stickerView.animate().translationXBy(translationX)
            .withEndAction(ActivityTaskRunnable(activity, 26)).setDuration(200).start()
        view.animate().translationXBy(translationX)
            .withEndAction(ActivityTaskRunnable(activity, 27)).setDuration(200).start()
        activity.binding.content.zoomLayout.animate().translationXBy(translationX)
            .withEndAction(ActivityTaskRunnable(activity, 28)).setDuration(200).start()
    }
}
