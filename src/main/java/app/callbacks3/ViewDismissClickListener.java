/*
 * Click handler for a ViewActivity bottom sheet: it dismisses the sheet, then schedules two
 * ViewActivityTask runnables on the main looper, one after 400 ms and one after 3000 ms. The kind
 * picks the pair of task codes: kind 0 uses 6 and 7, kind 1 uses 2 and 3, and any other kind uses
 * 4 and 5. In each pair the even code runs later.
 */
package app.callbacks3;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.brirevio.design.digital.businessadsmaker.activities.ViewActivity;

import androidx.appcompat.app.AppCompatDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ViewDismissClickListener implements View.OnClickListener {
    public final int kind;
    public final BottomSheetDialog dialog;
    public final ViewActivity activity;

    public ViewDismissClickListener(BottomSheetDialog actionDialog, ViewActivity viewActivity, int kind) {
        this.kind = kind;
        this.dialog = actionDialog;
        this.activity = viewActivity;
    }

    public final void onClick(View view) {
        final ViewActivity viewActivity = activity;
        final AppCompatDialog appDialog = dialog;
        switch (kind) {

            case 0: {
                int screenId = ViewActivity.screenId;
                // Dismissing first takes the sheet off screen before either scheduled task runs.
                appDialog.dismiss();
                new Handler(Looper.getMainLooper()).postDelayed(new ViewActivityTask(viewActivity, 6), 3000L);
                // Posted second but runs first: the 400 ms task fires about 2.6 s before the 3000
                // ms one.
                new Handler(Looper.getMainLooper()).postDelayed(new ViewActivityTask(viewActivity, 7), 400L);
                return;
            }
            case 1: {
                int screenId = ViewActivity.screenId;
                appDialog.dismiss();
                new Handler(Looper.getMainLooper()).postDelayed(new ViewActivityTask(viewActivity, 2), 3000L);
                new Handler(Looper.getMainLooper()).postDelayed(new ViewActivityTask(viewActivity, 3), 400L);
                return;
            }
            default: {
                int screenId = ViewActivity.screenId;
                appDialog.dismiss();
                new Handler(Looper.getMainLooper()).postDelayed(new ViewActivityTask(viewActivity, 4), 3000L);
                new Handler(Looper.getMainLooper()).postDelayed(new ViewActivityTask(viewActivity, 5), 400L);
                return;
            }
        }
    }
}
