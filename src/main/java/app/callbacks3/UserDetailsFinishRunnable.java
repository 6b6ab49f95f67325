/*
 * Closes the user details screen after setting result code 4303. All three branches are identical,
 * so the variant does not change the outcome.
 */
package app.callbacks3;

import android.app.Activity;

import com.brirevio.design.digital.businessadsmaker.activities.UserDetails;

public final class UserDetailsFinishRunnable implements Runnable {
   public final int variant;
   public final UserDetails activity;

   public UserDetailsFinishRunnable(UserDetails activity, int variant) {
      this.variant = variant;
      this.activity = activity;
   }

   @Override
   public final void run() {
      Activity activity = this.activity;
      switch (this.variant) {
         case 0:
            // The result is set before finish so that the caller receives it when this activity
            // closes.
            activity.setResult(4303);
            activity.finish();
            break;
         case 1:
            activity.setResult(4303);
            activity.finish();
            break;
         default:
            activity.setResult(4303);
            activity.finish();
      }

   }
}
