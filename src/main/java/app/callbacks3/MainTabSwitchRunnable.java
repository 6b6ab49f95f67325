/*
 * Sets the main view pager's current page: variant 0 selects page 0 and any other variant selects
 * page 1. MainTabRunnable posts it, so the change runs on a later pass of the UI thread.
 */
package app.callbacks3;

import com.brirevio.design.digital.businessadsmaker.activities.MainActivity;

public final class MainTabSwitchRunnable implements Runnable {
   public final int variant;
   public final MainActivity activity;

   public MainTabSwitchRunnable(MainActivity activity, int variant) {
      this.variant = variant;
      this.activity = activity;
   }

   @Override
   public final void run() {
      MainActivity activity = this.activity;
      switch (this.variant) {
         case 0:
            activity.getBinding().viewPager.setCurrentItem(0);
            break;
         default:
            activity.getBinding().viewPager.setCurrentItem(1);
      }

   }
}
