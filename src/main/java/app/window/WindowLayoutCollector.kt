package app.window

import android.app.Activity
import app.search.StateCollector
import F1.o_2
import Y0.q_2

class WindowLayoutCollector(private val owner: WindowLayoutHolder, private val activity: Activity) {
    /**
     * Suspends for as long as the layout flow keeps emitting.
     */
    suspend fun collect() {
        val layoutInfoBlock = androidx.window.layout.B_2(owner.tracker, activity, null)
        val layoutInfoFlow = o_2(layoutInfoBlock)
        // The layout flow is mapped through the holder before collection.
        val mappedFlow = q_2(layoutInfoFlow, owner, 2)
        val distinctFlow = qd.B_2.e(mappedFlow)
        distinctFlow.c(StateCollector(owner, 2))
    }
}
