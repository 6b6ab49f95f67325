/*
 * A single-method callback. current divided by total gives the fraction done; for example, 1500 of
 * 6000 is 0.25.
 */
package app.results

/**
 * Receives the progress of a running media job (current and total, in ms), and whether the change
 * came from the user.
 */
interface ResultListener {
    fun onProgress(current: Long, total: Long, fromUser: Boolean)
}
