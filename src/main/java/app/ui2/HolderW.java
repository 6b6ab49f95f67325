package app.ui2;

import android.view.View;

import ads.client.BindingD;
import app.scroll.BaseViewHolder;

/**
 * Holder whose binding is set after construction.
 */
public final class HolderW extends BaseViewHolder {
    public BindingD binding;
    public HolderW(View view) {
        super(view);
    }
}
