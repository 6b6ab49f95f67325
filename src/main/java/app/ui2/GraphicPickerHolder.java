/*
 * Wraps a row view for BaseViewHolder without looking up any child views, so callers reach them
 * through the item view.
 */
package app.ui2;

import android.view.View;

import app.scroll.BaseViewHolder;

/**
 * Holder with no extra state beyond its item view.
 */
public final class GraphicPickerHolder extends BaseViewHolder {
    public GraphicPickerHolder(View view) {
        super(view);
    }
}
