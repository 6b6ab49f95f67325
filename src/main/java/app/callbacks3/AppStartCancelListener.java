/*
 * Dismisses an app-start dialog when it is cancelled, but only while the owning activity is still
 * alive.
 */
package app.callbacks3;

import android.app.Activity;
import android.content.DialogInterface;

import com.brirevio.design.digital.businessadsmaker.activities.AppStartActivity;

import androidx.appcompat.app.AlertDialog;

public final class AppStartCancelListener implements DialogInterface.OnCancelListener {
   public final AppStartActivity activity;
   public final AlertDialog dialog;

   public AppStartCancelListener(AppStartActivity activity, AlertDialog dialog) {
      this.activity = activity;
      this.dialog = dialog;
   }

   @Override
   public final void onCancel(DialogInterface dialogInterface) {
      Activity activity = this.activity;
      // The finishing and destroyed checks keep dismiss from touching a dialog whose activity is
      // going away, and the isShowing check skips a dialog that is already closed.
      if (!activity.isFinishing() && !activity.isDestroyed()) {
         AlertDialog dialog = this.dialog;
         if (dialog.isShowing()) {
            dialog.dismiss();
         }
      }

   }
}
