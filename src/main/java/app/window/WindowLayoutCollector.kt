/*
 * Streams the activity's window layout info from the holder's tracker through q_2, drops
 * consecutive duplicates and hands each value to a StateCollector.
 */
package app.window

import android.app.Activity
import app.search.StateCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import Y0.q_2

class WindowLayoutCollector(private val owner: WindowLayoutHolder, private val activity: Activity) {
    suspend fun collect() {
        val layoutInfoFlow = owner.tracker.windowLayoutInfo(activity)
        val mappedFlow = q_2(layoutInfoFlow, owner, 2)
        val distinctFlow = mappedFlow.distinctUntilChanged()
        // collect suspends until the flow completes or the calling coroutine is cancelled.
        distinctFlow.collect(StateCollector(owner, 2))
    }
}
