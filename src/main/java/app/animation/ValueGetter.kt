/*
 * Supplies the owner's controller, and every kind returns the same object.
 */
package app.animation

class ValueGetter(
    val owner: ContainerHost,
    val kind: Int
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> owner.controller
        else -> owner.controller
    }
}
