/*
 * Adds nothing to BaseViewHolder but a concrete, final type wrapping the given item view.
 */
package app.ui2;

import android.view.View;

import app.scroll.BaseViewHolder;

/**
 * Holder with no extra state beyond its item view.
 */
public final class PlainRowHolder extends BaseViewHolder {
    public PlainRowHolder(View view) {
        super(view);
    }
}
