package app.ui2;

import android.view.View;

import ads.client.BindingD;
import app.scroll.BaseViewHolder;

/**
 * Holder whose binding is set after construction, so the getter may return null.
 */
public final class HolderHP extends BaseViewHolder {
    public BindingD binding;

    public final BindingD getBinding() {
        return this.binding;
    }

    public HolderHP(View view) {
        super(view);
    }
}
