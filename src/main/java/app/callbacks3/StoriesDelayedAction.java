/*
 * Schedules a ViewLaunchTask for the given file to run after a 1500 ms delay. Variant 0 schedules
 * ViewLaunchTask variant 3, and any other variant schedules variant 2. The activity and file are
 * passed through unchanged.
 */
package app.callbacks3;

import android.os.Handler;
import android.os.Looper;

import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class StoriesDelayedAction implements Function0, Runnable {
   public final int variant;
   public final StoriesActivity activity;
   public final File file;

   public StoriesDelayedAction(int variant, StoriesActivity activity, File file) {
      this.variant = variant;
      this.activity = activity;
      this.file = file;
   }

   @Override
   public final Object invoke() {
      File file = this.file;
      StoriesActivity activity = this.activity;
      switch (this.variant) {
         // A Handler on the main looper makes the task run on the UI thread, even when invoke is
         // called from another thread.
         case 0:
            (new Handler(Looper.getMainLooper())).postDelayed(new ViewLaunchTask(3, activity, file), 1500L);
            break;
         default:
            (new Handler(Looper.getMainLooper())).postDelayed(new ViewLaunchTask(2, activity, file), 1500L);
      }

      return Unit.INSTANCE;
   }

   // Lets a Handler post it directly; same work as invoke().
   @Override
   public final void run() {
      invoke();
   }
}
