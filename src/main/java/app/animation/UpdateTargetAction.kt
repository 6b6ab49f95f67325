/*
 * A callable action that writes the stored target into an UpdateState, always clears the alternate
 * target, and picks the relative and overflow flags from kind.
 */
package app.animation

import app.update.UpdateState

class UpdateTargetAction(
    val target: UpdateTarget,
    val kind: Int
) : (UpdateState) -> Unit {
    override fun invoke(update: UpdateState) {
        // The kinds only differ in the two target flags
        when (kind) {
            // Kind 0 is the strict case: an absolute target with overflow disallowed.
            0 -> {
                update.target = target
                update.alternateTarget = null
                update.isTargetRelative = false
                update.allowTargetOverflow = false
            }

            1 -> {
                update.target = target
                update.alternateTarget = null
                update.isTargetRelative = true
                update.allowTargetOverflow = true
            }

            // Kind 2 keeps the target absolute but still permits overflow.
            2 -> {
                update.target = target
                update.alternateTarget = null
                update.isTargetRelative = false
                update.allowTargetOverflow = true
            }

            else -> {
                update.target = target
                update.alternateTarget = null
                update.isTargetRelative = true
                update.allowTargetOverflow = true
            }
        }
    }
}
