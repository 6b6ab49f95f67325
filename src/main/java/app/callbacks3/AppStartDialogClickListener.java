package app.callbacks3;

import android.app.Activity;
import android.view.View;

import com.brirevio.design.digital.businessadsmaker.activities.AppStartActivity;

import app.callbacks2.ProgressDialog2;

/**
 * Click handler that closes the start dialog. Both variants are identical.
 */
public final class AppStartDialogClickListener implements View.OnClickListener {
   public final int variant;
   public final AppStartActivity activity;
   public final ProgressDialog2 dialog;

   public AppStartDialogClickListener(AppStartActivity activity, ProgressDialog2 dialog, int variant) {
      this.variant = variant;
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      ProgressDialog2 dialog = this.dialog;
      Activity activity = this.activity;
      switch (this.variant) {
         case 0:
            // The guard skips the dismiss once the activity is finishing or destroyed, or when the
            // dialog is no longer showing.
            if (!activity.isFinishing() && !activity.isDestroyed() && dialog.isShowing()) {
               dialog.dismiss();
            }
            break;
         default:
            if (!activity.isFinishing() && !activity.isDestroyed() && dialog.isShowing()) {
               dialog.dismiss();
            }
      }

   }
}
