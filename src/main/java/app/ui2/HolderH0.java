/*
 * Row holder with an AdViewB field that stays null until set.
 */
package app.ui2;

import android.view.View;

import adviews.AdViewB;
import app.scroll.BaseViewHolder;

public final class HolderH0 extends BaseViewHolder {
    public AdViewB adView;

    public HolderH0(View view) {
        super(view);
    }
}
