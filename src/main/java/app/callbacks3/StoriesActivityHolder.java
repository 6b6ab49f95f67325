/*
 * Holds a final reference to a stories activity and has no behaviour of its own.
 */
package app.callbacks3;

import com.brirevio.design.digital.businessadsmaker.activities.StoriesActivity;

public final class StoriesActivityHolder {
   public final StoriesActivity activity;

   public StoriesActivityHolder(StoriesActivity activity) {
      this.activity = activity;
   }
}
