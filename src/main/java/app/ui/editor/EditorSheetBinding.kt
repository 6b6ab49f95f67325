/*
 * Wraps an already inflated view without looking up any children, so bind cannot fail on a missing
 * id, and bottomSheetLayout returns that same root.
 */
package app.ui.editor

import android.view.View

/** The option bottom sheet of the video editor's layout (its root is the sheet's layout). */
class EditorSheetBinding private constructor(val root: View) {
    val bottomSheetLayout: View
        get() = root

    companion object {
        @JvmStatic
        fun bind(view: View): EditorSheetBinding = EditorSheetBinding(view)
    }
}
