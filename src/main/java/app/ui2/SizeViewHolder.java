/*
 * Same shape as a bare BaseViewHolder: the constructor only passes the item view up.
 */
package app.ui2;

import android.view.View;

import app.scroll.BaseViewHolder;

/**
 * Holder with no extra state beyond its item view.
 */
public final class SizeViewHolder extends BaseViewHolder {
    public SizeViewHolder(View view) {
        super(view);
    }
}
