/*
 * Callback from native ad loading that updates the ad slot on the logo detail screen. In the show
 * branch, the loaded NativeAd is placed in the large native view and also stored in the static
 * field ReflectionHelper.sharedNativeAd. Every branch returns Unit.
 */
package app.callbacks3;

import android.view.View;

import com.google.android.gms.ads.nativead.NativeAd;
import com.brirevio.design.digital.businessadsmaker.ads.natives.AdNativeLargeView;

import app.data.ReflectionHelper;
import app.ui.editor.LogoDetailBinding;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NativeAdCallback implements Function1 {
   // 0 shows a loaded native ad, any other value hides the ad view
   public final int variant;
   public final LogoDetailBinding binding;

   public NativeAdCallback(LogoDetailBinding binding, int variant) {
      this.variant = variant;
      this.binding = binding;
   }

   @Override
   public final Object invoke(Object value) {
      Unit result;
      switch (this.variant) {
         case 0:
            NativeAd nativeAd = (NativeAd) value;
            // A null ad leaves both the view and the shared field untouched.
            if (nativeAd != null) {
               ((AdNativeLargeView) this.binding.nativeAdFeature).setNativeAd(nativeAd);
               ReflectionHelper.sharedNativeAd = nativeAd;
            }
            result = Unit.INSTANCE;
            break;
         default:
            ((AdNativeLargeView) this.binding.nativeAdFeature).setVisibility(View.GONE);
            result = Unit.INSTANCE;
      }

      return result;
   }
}
