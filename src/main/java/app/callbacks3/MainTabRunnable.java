/*
 * Highlights a bottom tab and, when asked, moves the main view pager to the matching page. Index 0
 * leads to page 0 and index 2 leads to page 1. Any other index only changes the highlight.
 */
package app.callbacks3;

import android.os.Handler;
import android.os.Looper;

import com.brirevio.design.digital.businessadsmaker.activities.MainActivity;

public final class MainTabRunnable implements Runnable {
   public final MainActivity activity;
   public final int index;
   public final boolean setItemImmediately;

   public MainTabRunnable(MainActivity activity, int index, boolean setItemImmediately) {
      this.activity = activity;
      this.index = index;
      this.setItemImmediately = setItemImmediately;
   }

   @Override
   public final void run() {
      MainActivity activity = this.activity;
      ((BottomTabHighlighter) activity.adsManager.getValue()).selectTab(this.index);
      // When false, only the highlight changes and the pager stays where it is.
      boolean switchTab = this.setItemImmediately;
      switch (this.index) {
         case 0:
            if (switchTab) {
               // Posting to the pager defers the page change until after this run; for example,
               // index 0 with true ends on page 0.
               activity.getBinding().viewPager.post(new MainTabSwitchRunnable(activity, 0));
            }
            break;
         case 2:
            // Index 2 posts to a main-looper Handler instead of to the pager, and selects page 1.
            if (switchTab) {
               (new Handler(Looper.getMainLooper())).post(new MainTabSwitchRunnable(activity, 1));
            }
      }

   }
}
