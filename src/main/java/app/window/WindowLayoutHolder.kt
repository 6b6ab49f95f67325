package app.window

import androidx.window.layout.t_2
import J1.l_2
import nd.F0_2
import java.util.concurrent.Executor

class WindowLayoutHolder(
    val tracker: t_2,
    val executor: Executor,
) {
    /**
     * Both stay null until they are assigned elsewhere.
     */
    var job: F0_2? = null
    var consumer: l_2? = null
}
