package app.ui2;

import android.view.View;

import app.scroll.BaseViewHolder;
import nativeads.AdNativeBinding;

/**
 * Holder whose native ad binding is set after construction, null until then.
 */
public final class HolderJ extends BaseViewHolder {
    public AdNativeBinding binding;

    public HolderJ(View view) {
        super(view);
    }

    public final AdNativeBinding getBinding() {
        return this.binding;
    }
}
