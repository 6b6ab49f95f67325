/*
 * Concrete binding for a native ad layout that passes the NativeAdView to NativeAdBinding and
 * tracks rebinding in one dirtyFlags word. invalidateAll sets 1 and requests a rebind,
 * hasPendingBindings tests for nonzero, and executeBindings clears the word, each under this
 * object's lock. It observes no fields, so onFieldChange always returns false. The static map
 * lists the slot of each ad view found by id and is also exposed as viewsWithIds.
 */
package app.ui.editor;

import android.util.SparseIntArray;
import android.view.View;

import com.google.android.gms.ads.nativead.NativeAdView;

import androidx.databinding.DataBindingComponent;
import app.resources2.ResourceIds;

public final class NativeAdViewBinding extends NativeAdBinding {
    public static final SparseIntArray viewIdIndexMap = new SparseIntArray();
    public long dirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    // Binding index of each view that is looked up by id
    static {
        // Slots start at 1, as in every id map in these bindings.
        viewIdIndexMap.put(ResourceIds.adAppIcon, 1);
        viewIdIndexMap.put(ResourceIds.adAttribute, 2);
        viewIdIndexMap.put(ResourceIds.adHeadline, 3);
        viewIdIndexMap.put(ResourceIds.adBody, 4);
        viewIdIndexMap.put(ResourceIds.adMediaView, 5);
        viewIdIndexMap.put(ResourceIds.adCallToAction, 6);
        viewIdIndexMap.put(ResourceIds.mtvLoadingAds, 7);
    }

    public NativeAdViewBinding(DataBindingComponent bindingComponent, View view, NativeAdView adView) {
        super(bindingComponent, view, adView);
    }

    @Override
    public final boolean onFieldChange(int fieldIndex, Object arg, int property) {
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    /**
     * The id-to-slot map of this layout under the name the binding mapper reads.
     */
    public static final SparseIntArray viewsWithIds = viewIdIndexMap;
}
