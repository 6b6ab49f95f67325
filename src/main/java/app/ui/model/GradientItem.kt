/*
 * Keeps a swatch's state in two backing fields, model and selected; the other names only forward
 * to them. So setting colorModel or isSelected changes what gradient and selected return.
 */
package app.ui.model

import com.brirevio.design.digital.businessadsmaker.model.ColorModel

/**
 * One gradient swatch of the editor's text colour panel: the two-stop gradient it draws and
 * whether it is the selected swatch. The panel and its adapter name the gradient model, colorModel
 * or gradient, and the flag selected or isSelected.
 */
class GradientItem {
    /**
     * A new item starts with a fresh ColorModel and is unselected.
     */
    var model: ColorModel = ColorModel()

    var selected: Boolean = false

    var colorModel: ColorModel
        get() = model
        set(value) {
            model = value
        }

    val gradient: ColorModel
        get() = model

    @set:JvmName("setIsSelected")
    var isSelected: Boolean
        get() = selected
        set(value) {
            selected = value
        }
}
