/*
 * Zero-argument callback for a ViewActivity, chosen by kind. Kind 0 passes the event key
 * "SaveView_ACT_KR" to AppUtils.logFirebaseEventKey and returns Unit. Every other kind returns a
 * new ContextViewModel built on the activity, so each call yields a separate instance.
 */
package app.callbacks3;

import com.brirevio.design.digital.businessadsmaker.activities.ViewActivity;

import app.utils.AppUtils;
import kotlin.Unit;
import ads.nativead.ContextViewModel;

import kotlin.jvm.functions.Function0;

public final class ViewActionCallback implements Function0 {
    public final int kind;
    public final ViewActivity activity;

    public ViewActionCallback(ViewActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    public final Object invoke() {
        ViewActivity viewActivity = activity;
        switch (kind) {

            case 0: {
                int screenId = ViewActivity.screenId;
                AppUtils.logFirebaseEventKey(viewActivity, "SaveView_ACT_KR");
                return Unit.INSTANCE;
            }
            default: {
                int screenId = ViewActivity.screenId;
                return new ContextViewModel(viewActivity);
            }
        }
    }
}
