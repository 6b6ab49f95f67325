/*
 * Dismisses an AlertDialog when a view is clicked, with the behaviour picked by an int kind. Kinds
 * 0 to 2 dismiss unconditionally. Kinds 3 and 4, and every other value, dismiss only while the
 * dialog is showing, so a click after it has closed does nothing. Otherwise the branches differ
 * only in which activity's static screenId they read, which does not touch the dialog.
 */
package app.callbacks3;

import android.view.View;

import com.brirevio.design.digital.businessadsmaker.activities.SettingActivity;
import com.brirevio.design.digital.businessadsmaker.activities.ViewActivity;

import androidx.appcompat.app.AlertDialog;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final int kind;
    public final AlertDialog dialog;

    /**
     * Argument order is dialog first, then kind, unlike the field order.
     */
    public DialogDismissClickListener(AlertDialog progressDialog2, int kind) {
        this.kind = kind;
        this.dialog = progressDialog2;
    }

    public final void onClick(View view) {
        AlertDialog progressDialog2 = dialog;
        switch (kind) {

            case 0: {
                int screenId = SettingActivity.screenId;
                progressDialog2.dismiss();
                return;
            }
            case 1: {
                int screenId = SettingActivity.screenId;
                progressDialog2.dismiss();
                return;
            }
            case 2: {
                int screenId = SettingActivity.screenId;
                progressDialog2.dismiss();
                return;
            }
            case 3: {
                int screenId = ViewActivity.screenId;
                // Skips the dismiss call when the dialog is already hidden, so repeated clicks are
                // harmless no-ops.
                if (progressDialog2.isShowing()) {
                    progressDialog2.dismiss();
                    return;
                }
                return;
            }
            case 4: {
                int screenId = ViewActivity.screenId;
                if (progressDialog2.isShowing()) {
                    progressDialog2.dismiss();
                    return;
                }
                return;
            }
            default: {
                int screenId = ViewActivity.screenId;
                if (progressDialog2.isShowing()) {
                    progressDialog2.dismiss();
                    return;
                }
                return;
            }
        }
    }
}
