/*
 * Dismisses an AlertDialog whenever it runs, with no isShowing check. Every kind, including
 * unknown values, reaches a dismiss call. The branches differ only in which activity's static
 * screenId they read.
 */
package app.callbacks3;

import com.brirevio.design.digital.businessadsmaker.activities.SettingActivity;
import com.brirevio.design.digital.businessadsmaker.activities.ViewActivity;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.app.AlertDialog;

public final class DialogDismissRunnable implements Runnable {
    public final int kind;
    public final AlertDialog dialog;

    /**
     * The kind selects a branch in run; any value above 2 takes the default branch.
     */
    public DialogDismissRunnable(AlertDialog progressDialog2, int i) {
        this.kind = i;
        this.dialog = progressDialog2;
    }

    public final void run() {
        // Held as AppCompatDialog, the superclass of AlertDialog, since only dismiss is needed.
        AppCompatDialog appDialog = dialog;
        switch (kind) {

            case 0: {
                int screenId = SettingActivity.screenId;
                appDialog.dismiss();
                return;
            }
            case 1: {
                int screenId = SettingActivity.screenId;
                appDialog.dismiss();
                return;
            }
            case 2: {
                int screenId = ViewActivity.screenId;
                appDialog.dismiss();
                return;
            }
            default: {
                int screenId = ViewActivity.screenId;
                appDialog.dismiss();
                return;
            }
        }
    }
}
