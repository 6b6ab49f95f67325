/*
 * Turns a press and a release on an arrow into starting and stopping a repeating nudge job. The
 * job lives in the fragment's shared job field, so all four arrows share one slot.
 */
package app.editor.callbacks

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.brirevio.design.digital.businessadsmaker.navigation.segments.StickerPositionFragment

/**
 * Touch listener of an arrow of the position panel: while the arrow is held the sticker is nudged
 * in its direction ([kind]: 0 up, 1 right, 2 left, 3 down) by the panel's nudge job; releasing it
 * stops the job.
 */
class PositionTouchListener(
    private val fragment: StickerPositionFragment,
    private val kind: Int,
) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Cancels any job still running, so a new press does not leave an earlier nudge
                // running beside the new one.
                fragment.job?.cancel()
                fragment.job = fragment.startPositionCoroutine(kind)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                fragment.job?.cancel()
                // Clearing the field leaves a later press or release with nothing stale to cancel.
                fragment.job = null
            }
        }
        // Every event is consumed; returning false on ACTION_DOWN would stop the later UP or
        // CANCEL from arriving.
        return true
    }
}
