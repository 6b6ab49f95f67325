/*
 * Runnable, posted for later execution, that closes an app-start dialog if the activity is still
 * alive and the dialog is showing. With variant 0 it only dismisses; with any other variant it
 * also calls startNextScreen after dismissing.
 */
package app.callbacks3;

import com.brirevio.design.digital.businessadsmaker.activities.AppStartActivity;

import androidx.appcompat.app.AlertDialog;

public final class AppStartDismissRunnable implements Runnable {
   public final int variant;
   public final AppStartActivity activity;
   public final AlertDialog dialog;

   public AppStartDismissRunnable(AppStartActivity activity, AlertDialog dialog, int variant) {
      this.variant = variant;
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public final void run() {
      AlertDialog dialog = this.dialog;
      AppStartActivity activity = this.activity;
      switch (this.variant) {
         case 0:
            if (!activity.isFinishing() && !activity.isDestroyed() && dialog.isShowing()) {
               dialog.dismiss();
            }
            break;
         default:
            if (!activity.isFinishing() && !activity.isDestroyed() && dialog.isShowing()) {
               dialog.dismiss();
               // This call sits inside the guard, so a dialog that is already closed or an
               // activity that is dead never leads to the next screen.
               activity.startNextScreen();
            }
      }

   }
}
