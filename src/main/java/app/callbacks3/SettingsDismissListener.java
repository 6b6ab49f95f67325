/*
 * Dismiss listener that performs no work: both kinds only read a static screenId, from
 * SettingActivity for kind 0 and from UserDetails for any other value. No field or view is changed
 * here.
 */
package app.callbacks3;

import android.content.DialogInterface;

import com.brirevio.design.digital.businessadsmaker.activities.SettingActivity;
import com.brirevio.design.digital.businessadsmaker.activities.UserDetails;

public final class SettingsDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;

    public SettingsDismissListener(int kind) {
        this.kind = kind;
    }

    public final void onDismiss(DialogInterface dialogInterface) {
        switch (kind) {

            case 0: {
                int screenId = SettingActivity.screenId;
                return;
            }
            default: {
                int screenId = UserDetails.screenId;
                return;
            }
        }
    }
}
