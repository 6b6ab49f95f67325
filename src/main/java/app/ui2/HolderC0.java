package app.ui2;

import android.view.View;

import app.scroll.BaseViewHolder;

/**
 * Holder with no extra state beyond its item view.
 */
public final class HolderC0 extends BaseViewHolder {
    public HolderC0(View view) {
        super(view);
    }
}
