/*
 * Base binding for the large native ad layout, keeping its NativeAdView. The static inflate
 * creates the binding through DataBindingUtil from that layout's id.
 */
package app.ui.editor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.nativead.NativeAdView;

import app.resources2.LayoutRes;

public abstract class NativeAdBinding extends ViewDataBinding {
    public static final int sNoFlags = 0;

    public final NativeAdView mNativeAdView;

    public NativeAdBinding(DataBindingComponent bindingComponent, View root, NativeAdView nativeAdView) {
        // No observed local fields, so no data change here triggers a rebind.
        super(bindingComponent, root, 0);
        this.mNativeAdView = nativeAdView;
    }

    /** Inflates layout_native_large_one (the large native ad) and returns its binding. */
    public static NativeAdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The inflated view is attached to root only when attachToRoot is true, and the result is
        // typed as NativeAdBinding through the generic return.
        return DataBindingUtil.inflate(inflater, LayoutRes.layout_native_large_one, root, attachToRoot);
    }
}
