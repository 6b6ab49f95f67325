/*
 * Each invoke builds a new adapter. The boolean argument picks the gradient list and is true for
 * every index except 0, so both 1 and -1 give gradients.
 */
package app.fonts

import app.ui.adapter.ColorAdapter

/**
 * Builds a colour list adapter of the colour editor for its lazy property: index 0 the solid
 * colour list, any other index the gradient list; both report picks to the view model.
 */
class ColorAdapterFactory(private val vm: ColorEditorViewModel, private val index: Int) : () -> Any? {
    override fun invoke(): Any? = when (index) {
        0 -> ColorAdapter(vm, false)
        else -> ColorAdapter(vm, true)
    }
}
