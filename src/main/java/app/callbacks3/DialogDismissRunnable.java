package app.callbacks3;

import com.brirevio.design.digital.businessadsmaker.activities.SettingActivity;
import com.brirevio.design.digital.businessadsmaker.activities.ViewActivity;

import app.callbacks2.AppDialog;
import app.callbacks2.ProgressDialog2;

/**
 * Every kind dismisses without checking isShowing, so the runnable must only run while the
 * dialog's window is still attached.
 */
public final class DialogDismissRunnable implements Runnable {
    public final int kind;
    public final ProgressDialog2 dialog;

    public DialogDismissRunnable(ProgressDialog2 progressDialog2, int i) {
        this.kind = i;
        this.dialog = progressDialog2;
    }

    public final void run() {
        AppDialog appDialog = dialog;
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
