/*
 * Guards an optional callback with a flag so that it runs at most once.
 */
package callbacks

/**
 * Finishes a pending ad request exactly once: the first [complete] runs [callback], later calls
 * do nothing. [kind] names the ad flow it belongs to (8 = app-open ad); [completed] starts as
 * false for a request that has not finished yet.
 */
class CompletionCallback(
    private val callback: (() -> Unit)?,
    val kind: Int,
    private var completed: Boolean
) {
    /**
     * Built with completed set to true, it never runs the callback. A null callback only flips the
     * flag.
     */
    fun complete() {
        if (completed) return
        completed = true
        callback?.invoke()
    }
}
