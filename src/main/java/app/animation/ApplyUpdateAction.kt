/*
 * Writes a value into an UpdateState, always as absolute. Kind 0 takes the owner's settings base
 * value and disallows value overflow, and every other kind reads the controller's current value.
 */
package app.animation

import app.update.UpdateState

class ApplyUpdateAction(
    val owner: ContainerHost,
    val kind: Int
) : (UpdateState) -> Unit {
    override fun invoke(update: UpdateState) {
        when (kind) {
            0 -> {
                update.value = owner.settings.baseValue
                update.isValueRelative = false
                update.allowValueOverflow = false
            }

            else -> {
                update.value = owner.controller.currentValue()
                update.isValueRelative = false
            }
        }
    }
}
