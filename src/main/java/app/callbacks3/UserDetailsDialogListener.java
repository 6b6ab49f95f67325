/*
 * Handles buttons on dialogs of the user details screen, and each variant dismisses the dialog
 * first. Variant 0 shows a toast saying permission is required. Variant 1 removes the chosen logo
 * and resets the logo controls. Any other variant opens this app's details page in the system
 * settings.
 */
package app.callbacks3;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.brirevio.design.digital.businessadsmaker.activities.UserDetails;

import app.resources2.DrawableIds;

public final class UserDetailsDialogListener implements DialogInterface.OnClickListener {
   public final int variant;
   public final UserDetails details;

   public UserDetailsDialogListener(UserDetails details, int variant) {
      this.variant = variant;
      this.details = details;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      UserDetails details = this.details;
      switch (this.variant) {
         case 0:
            dialog.dismiss();
            Toast.makeText(details.getContext(), "Permission Required!", Toast.LENGTH_SHORT).show();
            return;
         case 1:
            dialog.dismiss();
            // Any exception during the reset is swallowed, so a partly reset screen stays that way
            // and no message is shown.
            try {
               // An empty logo image means there is nothing to remove, so only a hint toast is
               // shown.
               if (details.getBinding().logoImage.getDrawable() != null) {
                  details.getBinding().logoImage.setImageDrawable(null);
                  ((TextView) details.getBinding().addLogoButton).setBackground(ContextCompat.getDrawable(details, DrawableIds.bg_add_image));
                  ((TextView) details.getBinding().addLogoButton).setTextColor(-16777216);
                  ((TextView) details.getBinding().addLogoButton).setText("Add Logo");
                  details.selectedLogoUri = null;
                  ((TextView) details.getBinding().removeLogoButton).setAlpha(0.5F);
                  details.getBinding().logoImage.setImageDrawable(null);
                  details.getBinding().logoPlaceholder.setVisibility(View.VISIBLE);
                  ConstraintSet constraintSet = new ConstraintSet();
                  constraintSet.clone(details.getBinding().constraintLayout);
                  // A square 512:512 ratio replaces the ratio that UserDetailsLogoLoader derived
                  // from the loaded bitmap's width and height.
                  constraintSet.setDimensionRatio(details.getBinding().logoFrame.getId(), "512:512");
                  constraintSet.applyTo(details.getBinding().constraintLayout);
               } else {
                  Toast.makeText(details, "Add logo first", Toast.LENGTH_SHORT).show();
               }
            } catch (Exception exception) {
            }
            return;
         default:
            dialog.dismiss();
            Activity activity = details.getActivity();
            Intent intent = new Intent();
            // The package: URI aims the settings screen at this app. NEW_TASK is needed because
            // the intent carries its own task flags, NO_HISTORY drops the page once the user
            // leaves it, and EXCLUDE_FROM_RECENTS keeps it out of the recents list.
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.addCategory("android.intent.category.DEFAULT");
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            activity.startActivity(intent);
      }

   }
}
