/*
 * One button listener shared by several dialogs, each built with its own kind number.
 */
package app.editor.callbacks

import android.content.DialogInterface

/**
 * Button listener of the app's plain alert dialogs (the corrupted-media notices, kinds 10 to 13,
 * and the permission dialog's cancel button, kind 17): the button closes the dialog.
 */
class DialogAction(private val kind: Int) : DialogInterface.OnClickListener {
    /**
     * Every button, positive or negative, leads to the same dismissal.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
