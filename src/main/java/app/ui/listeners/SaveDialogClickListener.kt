/*
 * Click handler, as a function type, that closes the save sheet. For the save button it also
 * passes the sheet's stored format and quality to its callback, if one is set.
 */
package app.ui.listeners

import android.view.View
import app.dialogs.SaveDialog

/** Buttons of the save sheet: kind 0 closes it, kind 1 closes it and saves in the chosen format and quality. */
class SaveDialogClickListener(private val saveDialog: SaveDialog, private val kind: Int) : (View) -> Any? {
    override fun invoke(view: View): Any? {
        saveDialog.dialog?.dismiss()
        if (kind == 1) {
            saveDialog.callback?.invoke(saveDialog.format, saveDialog.quality)
        }
        return Unit
    }
}
