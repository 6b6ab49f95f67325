/*
 * Callbacks for a dialog's cancel, confirm and dismiss events.
 */
package dialog;

import com.brirevio.design.digital.businessadsmaker.paintModule.dialog.CustomDialog;

public interface DialogListener {
    void onCancel(CustomDialog customDialog);
    void onConfirm(CustomDialog customDialog);
    void onDismiss();
}
