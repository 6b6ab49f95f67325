/*
 * Holds a mutable global flag with no persistence, so it is false again at every process start.
 */
package app.settings

/**
 * Process-wide switches read by the UI. [forceUpdate] selects the immediate in-app update flow
 * (update type 1) instead of the flexible one (type 0); it is off unless set.
 */
object AppFlags {
    @JvmStatic
    var forceUpdate: Boolean = false
}
