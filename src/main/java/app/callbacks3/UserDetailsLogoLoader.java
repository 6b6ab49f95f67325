/*
 * Glide target that receives a decoded logo bitmap for the user details screen and updates the
 * layout around it. Variant 0 shows the bitmap, sizes the logo frame to the bitmap's aspect ratio,
 * and stores ActivityOpen as false in MySetting. Other variants also switch the logo buttons to
 * the "Change Logo" state and save the logo's width and height in the screen's prefs.
 * onLoadCleared reverses the visible part: variant 0 clears the image, and others restore the
 * add-button styling and dim the remove button. Every block of UI work discards any exception it
 * throws.
 */
package app.callbacks3;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.brirevio.design.digital.businessadsmaker.activities.UserDetails;

import app.resources2.DrawableIds;

public final class UserDetailsLogoLoader extends CustomTarget {
   public final int variant;
   public final UserDetails details;

   public UserDetailsLogoLoader(UserDetails details, int variant) {
      super();
      this.variant = variant;
      this.details = details;
   }

   @Override
   public final void onLoadCleared(Drawable placeholder) {
      UserDetails details = this.details;
      switch (this.variant) {
         case 0:
            try {
               // Dropping the image when Glide clears the load keeps the view from holding a
               // bitmap that Glide may reuse.
               details.getBinding().logoImage.setImageDrawable(null);
            } catch (Exception exception) {
            }
            break;
         default:
            // Restores the add button's background and text color and dims the remove button to
            // 0.5, the same no-logo look that UserDetailsDialogListener sets.
            try {
               ((TextView) details.getBinding().addLogoButton).setBackground(ContextCompat.getDrawable(details, DrawableIds.bg_add_image));
               ((TextView) details.getBinding().addLogoButton).setTextColor(-16777216);
               ((TextView) details.getBinding().removeLogoButton).setAlpha(0.5F);
            } catch (Exception exception) {
            }
      }

   }

   @Override
   public final void onResourceReady(Object resource, Transition transition) {
      UserDetails details = this.details;
      switch (this.variant) {
         case 0:
            // The cast sits outside the try, so a resource that is not a Bitmap throws out of this
            // method.
            Bitmap bitmap = (Bitmap) resource;

            try {
               int width = bitmap.getWidth();
               int height = bitmap.getHeight();
               details.getBinding().logoImage.setImageBitmap(bitmap);
               ConstraintSet constraintSet = new ConstraintSet();
               constraintSet.clone(details.getBinding().constraintLayout);
               // The frame takes the bitmap's ratio; for example, a 1024 by 512 bitmap gives
               // "1024:512", a frame twice as wide as it is tall.
               constraintSet.setDimensionRatio(details.getBinding().logoFrame.getId(), width + ":" + height);
               constraintSet.applyTo(details.getBinding().constraintLayout);
               SharedPreferences.Editor editor = details.getSharedPreferences("MySetting", Context.MODE_PRIVATE).edit();
               editor.putBoolean("ActivityOpen", false);
               // commit writes synchronously, unlike the apply calls in the other branch.
               editor.commit();
            } catch (Exception exception) {
            }
            break;
         default:
            Bitmap logo = (Bitmap) resource;

            try {
               int logoWidth = logo.getWidth();
               int logoHeight = logo.getHeight();
               details.getBinding().logoImage.setImageBitmap(logo);
               ((TextView) details.getBinding().addLogoButton).setTag("true");
               ((TextView) details.getBinding().addLogoButton).setTextColor(-16777216);
               ((TextView) details.getBinding().addLogoButton).setBackground(ContextCompat.getDrawable(details, DrawableIds.bg_add_image));
               ((TextView) details.getBinding().removeLogoButton).setAlpha(1.0F);
               ((TextView) details.getBinding().addLogoButton).setText("Change Logo");
               details.getBinding().logoPlaceholder.setVisibility(View.GONE);
               SharedPreferences preferences = details.prefs;
               SharedPreferences.Editor editor;
               SharedPreferences.Editor updatedEditor;
               // When prefs is null, the sizes are not saved but the layout still updates.
               if (preferences != null) {
                  editor = preferences.edit();
                  if (editor != null) {
                     // Height and width are saved by separate apply calls, each on its own editor.
                     updatedEditor = editor.putInt("Logo_Height", logoHeight);
                     if (updatedEditor != null) {
                        updatedEditor.apply();
                     }
                  }
               }

               preferences = details.prefs;
               if (preferences != null) {
                  editor = preferences.edit();
                  if (editor != null) {
                     updatedEditor = editor.putInt("Logo_Width", logoWidth);
                     if (updatedEditor != null) {
                        updatedEditor.apply();
                     }
                  }
               }

               // The ratio follows the same rule as in variant 0; for example, a 300 by 600 logo
               // gives "300:600".
               ConstraintSet logoConstraints = new ConstraintSet();
               logoConstraints.clone(details.getBinding().constraintLayout);
               logoConstraints.setDimensionRatio(details.getBinding().logoFrame.getId(), logoWidth + ":" + logoHeight);
               logoConstraints.applyTo(details.getBinding().constraintLayout);
            } catch (Exception exception) {
            }
      }

   }
}
