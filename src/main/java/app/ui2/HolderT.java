package app.ui2;

import android.view.View;

import ads.client.BindingD;
import app.scroll.BaseViewHolder;

/**
 * Holder whose binding is set after construction.
 */
public final class HolderT extends BaseViewHolder {
    public BindingD binding;

    public HolderT(View view) {
        super(view);
    }
}
