/*
 * Row holder with an AdViewA field that stays null until set.
 */
package app.ui2;

import android.view.View;

import adviews.AdViewA;
import app.scroll.BaseViewHolder;

public final class HolderC extends BaseViewHolder {
    public AdViewA adView;

    public HolderC(View view) {
        super(view);
    }
}
