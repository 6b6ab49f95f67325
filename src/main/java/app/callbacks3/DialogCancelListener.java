/*
 * Handles a dialog's cancel event with a kind code fixed at construction. Kinds 0 and 1 cast the
 * dialog to AlertDialog and dismiss it; every other kind calls cancel on the plain Dialog. The
 * static screenId reads change no field or view.
 */
package app.callbacks3;

import android.app.Dialog;
import android.content.DialogInterface;

import com.brirevio.design.digital.businessadsmaker.activities.SettingActivity;
import com.brirevio.design.digital.businessadsmaker.activities.ViewActivity;

import androidx.appcompat.app.AlertDialog;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Dialog dialog;

    public DialogCancelListener(Dialog dialog, int i) {
        this.kind = i;
        this.dialog = dialog;
    }

    public final void onCancel(DialogInterface dialogInterface) {
        Dialog dialog = this.dialog;
        switch (kind) {

            // Throws ClassCastException if the dialog passed in is not an AlertDialog.
            case 0: {
                int screenId = SettingActivity.screenId;
                ((AlertDialog) dialog).dismiss();
                return;
            }
            case 1: {
                int screenId = ViewActivity.screenId;
                ((AlertDialog) dialog).dismiss();
                return;
            }
            default:
                dialog.cancel();
                return;
        }
    }
}
