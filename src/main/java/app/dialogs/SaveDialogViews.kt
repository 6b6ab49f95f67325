/*
 * Holds nullable references to save-sheet views that other code sets and reads. The class only
 * stores them.
 */
package app.dialogs

import android.view.View
import android.widget.TextView

/** Views of the save sheet that follow the chosen format: the two size options and the PDF pro marks. */
class SaveDialogViews {
    var normalOption: TextView? = null
    var highOption: TextView? = null
    var proIcon: View? = null
    var proBadge: View? = null
}
