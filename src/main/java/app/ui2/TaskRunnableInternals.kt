// Kind 3 of TaskRunnable: the toggle of a library-internal state object (active / blocked) that R8
// merged into the class. Nothing in the app builds TaskRunnable with kind 3 and no served library
// makes app.toggles.ToggleState public, so this stays out of the build.
package app.ui2

import app.toggles.ToggleState

/**
 * Stateless; everything run needs comes in through its arguments.
 */
internal object TaskRunnableInternals {
    /**
     * Any task value other than 3 returns without touching target.
     */
    fun run(target: Any?, task: Int) {
        when (task) {
            3 -> {
                // Throws when target is null or not a ToggleState.
                val toggleState = target as ToggleState
                // Traced through the assignment below: active and not blocked stays true, active
                // and blocked becomes false, and inactive stays false whatever blocked is.
                val z: Boolean = toggleState.active

                // Sets active only when it was inactive, or when it was active and not blocked; if
                // it was active and blocked it becomes false.
                toggleState.active = if (z && toggleState.blocked || !z) false else true
            }
        }
    }
}
