package app.ui.editor;

import android.util.SparseIntArray;
import android.view.View;

import com.google.android.gms.ads.nativead.NativeAdView;

import l0.c_2;
import app.resources2.ResourceIds;

public final class NativeAdViewBinding extends NativeAdBinding {
    public static final SparseIntArray viewIdIndexMap = new SparseIntArray();
    public long dirtyFlags;

    @Override
    public final void L() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean P() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    // Binding index of each view that is looked up by id
    static {
        viewIdIndexMap.put(ResourceIds.adAppIcon, 1);
        viewIdIndexMap.put(ResourceIds.adAttribute, 2);
        viewIdIndexMap.put(ResourceIds.adHeadline, 3);
        viewIdIndexMap.put(ResourceIds.adBody, 4);
        viewIdIndexMap.put(ResourceIds.adMediaView, 5);
        viewIdIndexMap.put(ResourceIds.adCallToAction, 6);
        viewIdIndexMap.put(ResourceIds.mtvLoadingAds, 7);
    }

    public NativeAdViewBinding(c_2 bindingComponent, View view, NativeAdView adView) {
        super(bindingComponent, view, adView);
    }

    @Override
    public final boolean U(int fieldIndex, int property, Object arg) {
        return false;
    }

    @Override
    public final void R() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.W();
    }
}
