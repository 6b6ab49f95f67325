/*
 * Handles a button on a permission dialog of the stories activity, and every variant closes the
 * dialog first. Variant 0 then shows a short toast. Variants 1 and above call openAppSettings on
 * the activity, passing the activity itself.
 */
package app.callbacks3;

import android.content.DialogInterface;
import android.widget.Toast;

import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity;

import app.resources2.StringIds;

public final class StoriesDialogClickListener implements DialogInterface.OnClickListener {
   public final int variant;
   public final StoriesActivity activity;

   public StoriesDialogClickListener(StoriesActivity activity, int variant) {
      this.variant = variant;
      this.activity = activity;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      StoriesActivity activity = this.activity;
      switch (this.variant) {
         case 0:
            dialog.dismiss();
            // Variant 0 only explains with a toast that permission is required.
            Toast.makeText(activity.getContext(), activity.getString(StringIds.permission_required), Toast.LENGTH_SHORT).show();
            break;
         // Variant 1 and the default branch behave the same, so any variant other than 0 opens
         // settings.
         case 1:
            dialog.dismiss();
            activity.openAppSettings(activity);
            break;
         default:
            dialog.dismiss();
            activity.openAppSettings(activity);
      }

   }
}
