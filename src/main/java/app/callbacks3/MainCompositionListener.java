/*
 * Receives a loaded Lottie result and hands it to the main screen's lottieView. The result is cast
 * to LottieComposition, so any other result type throws.
 */
package app.callbacks3;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;
import com.brirevio.design.digital.businessadsmaker.activities.MainActivity;

public final class MainCompositionListener implements LottieListener {
   public final MainActivity activity;

   public MainCompositionListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onResult(Object result) {
      LottieComposition composition = (LottieComposition) result;
      this.activity.getBinding().lottieView.setComposition(composition);
   }
}
