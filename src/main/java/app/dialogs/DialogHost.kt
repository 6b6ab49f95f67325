/*
 * Defines the callbacks a dialog uses to report back to its host screen: that it closed, and the
 * finished text.
 */
package app.dialogs

/**
 * A screen that hosts the editor's dialogs (the text-edit dialog, the permission dialog): it is
 * told when a dialog closes and receives the edited text.
 */
interface DialogHost {
    fun onDismiss()

    /** Whether the permission-denied dialog uses the editor's own design. */
    fun isPermissionDeniedDialogDesign(): Boolean

    fun onTextEditDone(text: String)
}
