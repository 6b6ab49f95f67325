/*
 * One listener instance keeps one timestamp, so separate views or new instances each have their
 * own window.
 */
package app.utils2

import android.os.SystemClock
import android.view.View

/**
 * Click listener that runs its action once per burst of taps: a tap that comes within
 * INTERVAL_MS of the last handled one is ignored, so a double tap does not open a screen twice.
 */
class SafeClickListener(private val action: (View) -> Any?) : View.OnClickListener {

    private var lastClickTime: Long = 0L

    override fun onClick(v: View) {
        // elapsedRealtime is unaffected by wall-clock changes.
        val now = SystemClock.elapsedRealtime()
        // Ignored taps leave lastClickTime alone: after a handled tap at 5000 ms, a tap at 5800 is
        // dropped and one at 6000 runs.
        if (now - lastClickTime < INTERVAL_MS) {
            return
        }
        lastClickTime = now
        action(v)
    }

    companion object {
        const val INTERVAL_MS: Long = 1000L
    }
}
