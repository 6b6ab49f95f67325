package app.ui2;

import android.view.View;

import app.functions.Callback2;
import kotlin.Unit;
import com.google.android.gms.ads.nativead.NativeAd;
import com.brirevio.design.digital.businessadsmaker.ads.natives.AdNativeLargeView;

/**
 * Native ad callback; the argument is a NativeAd for kind 0 and a Unit otherwise, so kind
 * must match how it is registered.
 */
public final class AdLoadCallback implements Callback2 {
    public final VideoViewHolder holder;
    public final int kind; // 0: show the loaded ad, otherwise hide the ad view


    public AdLoadCallback(VideoViewHolder holder, int i) {
        kind = i;
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object nativeAd) {
        switch (kind) {
            case 0:
                NativeAd nativeAd2 = (NativeAd) nativeAd;
                // A null ad leaves the view as it is.
                if (nativeAd2 != null) {
                    AdNativeLargeView adNativeLargeView = (AdNativeLargeView) holder.binding.nativeAdView;
                    if (adNativeLargeView != null) {
                        adNativeLargeView.setNativeAd(nativeAd2);
                    }
                }
                return Unit.INSTANCE;
            default:
                Object unitValue = nativeAd;
                View adNativeLargeView2 = (AdNativeLargeView) holder.binding.nativeAdView;
                if (adNativeLargeView2 != null) {
                    // 8 is View.GONE, so the empty ad slot and its card take no space.
                    adNativeLargeView2.setVisibility(View.GONE);
                    holder.binding.cardnativeid.setVisibility(View.GONE);
                }
                // Both branches return Unit.INSTANCE as the function result.
                return Unit.INSTANCE;
        }
    }
}
