package app.ui2;

import android.view.View;

import adviews.AdViewC;
import app.scroll.BaseViewHolder;

/**
 * Holder for an ad view assigned after construction.
 */
public final class HolderG extends BaseViewHolder {
    public HolderG(View view) {
        super(view);
    }
    public AdViewC adView;
}
