/*
 * Does the same work as the other grid callback: kind 0 binds a NativeAd into the holder's
 * AdNativeGrid, and every other kind hides it.
 */
package app.ui2;

import android.view.View;

import app.functions.Callback2;
import kotlin.Unit;
import com.google.android.gms.ads.nativead.NativeAd;
import com.brirevio.design.digital.businessadsmaker.ads.natives.AdNativeGrid;

public final class AdGridLoadCallback implements Callback2 {
    public final int kind; // 0: show the loaded ad, otherwise hide the ad view


    public final GridHolder holder;

    public AdGridLoadCallback(GridHolder holder, int i) {
        kind = i;
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object nativeAd) {
        switch (kind) {
            case 0:
                NativeAd nativeAd2 = (NativeAd) nativeAd;
                // A missing ad is skipped quietly, so the view keeps any ad it already showed.
                if (nativeAd2 != null) {
                    AdNativeGrid adNativeGrid = (AdNativeGrid) holder.binding.nativeAdView;
                    adNativeGrid.setNativeAd(nativeAd2);
                }
                return Unit.INSTANCE;
            default:
                // This cast only checks the argument's type, so any non-null value that is not a
                // Unit fails here.
                Unit unitValue = (Unit) nativeAd;
                AdNativeGrid adNativeGrid2 = (AdNativeGrid) holder.binding.nativeAdView;
                // GONE rather than INVISIBLE, so the grid cell gives up its space.
                adNativeGrid2.setVisibility(View.GONE);
                return Unit.INSTANCE;
        }
    }
}
