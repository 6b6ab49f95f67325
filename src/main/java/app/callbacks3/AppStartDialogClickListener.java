/*
 * Click handler that dismisses an app-start dialog, provided its activity is neither finishing nor
 * destroyed and the dialog is still showing.
 */
package app.callbacks3;

import android.app.Activity;
import android.view.View;

import com.brirevio.design.digital.businessadsmaker.activities.AppStartActivity;

import androidx.appcompat.app.AlertDialog;

public final class AppStartDialogClickListener implements View.OnClickListener {
   /**
    * Picks a branch in onClick; every value currently leads to the same guarded dismiss.
    */
   public final int variant;
   public final AppStartActivity activity;
   public final AlertDialog dialog;

   public AppStartDialogClickListener(AppStartActivity activity, AlertDialog dialog, int variant) {
      this.variant = variant;
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      AlertDialog dialog = this.dialog;
      Activity activity = this.activity;
      // Both branches are identical, so the variant changes nothing here; the guard keeps dismiss
      // from running against a finishing or destroyed activity or a hidden dialog.
      switch (this.variant) {
         case 0:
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
