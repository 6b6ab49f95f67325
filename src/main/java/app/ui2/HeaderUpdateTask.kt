/*
 * Both kinds do the same thing. headerPosition is read when the task runs, not when it was posted,
 * and any other kind does nothing.
 */
package app.ui2

/**
 * Posted by DateHeaderUpdater on the UI thread: redraws the date header row after its deletable
 * state was set (kind 0 when the whole date is selected, 1 when it is not).
 */
class HeaderUpdateTask(
    private val adapter: PhotoAdapter,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0, 1 -> adapter.notifyItemChanged(adapter.headerPosition)
        }
    }
}
