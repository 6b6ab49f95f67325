/*
 * Holds the window tracker and executor, plus mutable job and consumer slots that stay null until
 * assigned.
 */
package app.window

import androidx.core.util.Consumer
import androidx.window.layout.WindowInfoTracker
import kotlinx.coroutines.Job
import java.util.concurrent.Executor

class WindowLayoutHolder(
    val tracker: WindowInfoTracker,
    val executor: Executor,
) {
    var job: Job? = null
    var consumer: Consumer<*>? = null
}
