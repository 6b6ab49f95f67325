/*
 * A lambda can implement it, and any instance passes wherever a three-argument function is
 * expected.
 */
package app.functions

/**
 * A three-argument callback without a result. Handler classes implement it and pick their action
 * by a kind number (the layer list's move callback, an image sticker's property change, a search
 * row's click).
 */
fun interface Callback3 : (Any?, Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?)
}
