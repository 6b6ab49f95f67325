/*
 * Click listener that does nothing, whatever the variant; the private handleClick is empty and
 * never called.
 */
package app.callbacks3;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
   public final int variant;

   public NoOpClickListener(int variant) {
      this.variant = variant;
   }

   private final void handleClick(View view) {
   }

   @Override
   public final void onClick(View view) {
      switch (this.variant) {
         default:
            return;
      }
   }
}
