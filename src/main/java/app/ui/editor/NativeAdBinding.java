package app.ui.editor;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.nativead.NativeAdView;

/**
 * Binding base that holds the root native ad view and observes no LiveData fields.
 */
public abstract class NativeAdBinding extends ViewDataBinding {
    public static final int sNoFlags = 0;

    public final NativeAdView mNativeAdView;

    public NativeAdBinding(DataBindingComponent bindingComponent, View root, NativeAdView nativeAdView) {
        // Zero means no observable fields are tracked.
        super(bindingComponent, root, 0);
        this.mNativeAdView = nativeAdView;
    }
}
