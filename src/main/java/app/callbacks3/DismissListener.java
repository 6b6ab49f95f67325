/*
 * A dialog dismiss listener that clears a dialog-shown flag on its target, picked by kind. Kind 0
 * clears it through setDialogShown(false) on a FirstLanguageAct, and any other kind clears
 * permissionDialogShown on a CreationFragment.
 */
package app.callbacks3;

import android.content.DialogInterface;

import com.brirevio.design.digital.businessadsmaker.activities.FirstLanguageAct;
import com.brirevio.design.digital.businessadsmaker.fragments.CreationFragment;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    public DismissListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        Object obj = this.target;
        // The target must match the kind; a mismatched pair throws ClassCastException when the
        // dialog is dismissed.
        switch (this.kind) {
            case 0:
                FirstLanguageAct firstLanguageAct = (FirstLanguageAct) obj;
                firstLanguageAct.setDialogShown(false);
                break;
            default:
                CreationFragment creationFragment = (CreationFragment) obj;
                creationFragment.permissionDialogShown = false;
                break;
        }
    }
}
