/*
 * Writes the stored value into an UpdateState. Kind 0 marks it absolute, and any other kind marks
 * it relative.
 */
package app.animation

import app.update.UpdateState

class SetValueAction(
    val value: Float,
    val kind: Int
) : (UpdateState) -> Unit {
    override fun invoke(update: UpdateState) {
        when (kind) {
            0 -> {
                update.value = value
                update.isValueRelative = false
            }

            else -> {
                update.value = value
                update.isValueRelative = true
            }
        }
    }
}
