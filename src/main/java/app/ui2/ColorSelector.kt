/*
 * Routes every name for a swatch tap into onItemSelected, so a lambda that implements that one
 * method also serves setBgColor and onColorSelected.
 */
package app.ui2

/**
 * Hears a tap on a colour swatch of [ColorAdapter] (the quick QR colours): [position] is the
 * swatch's place in the adapter's colour list. setBgColor is the adapter's name for the same event.
 */
fun interface ColorSelector {
    fun onItemSelected(position: Int)

    fun setBgColor(position: Int) = onItemSelected(position)

    /** The same event as the swatch-selection coroutine names it. */
    fun onColorSelected(position: Int) = onItemSelected(position)
}
