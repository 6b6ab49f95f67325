/*
 * Holds a tile binding in a public field; the constructor only passes the item view to
 * BaseViewHolder.
 */
package app.ui2;

import android.view.View;

import app.ui.editor.CategoryTileBinding;
import app.scroll.BaseViewHolder;

/**
 * Holder whose tile binding is set after construction.
 */
public final class Video707x1000RowHolder extends BaseViewHolder {
    public CategoryTileBinding binding;

    public Video707x1000RowHolder(View view) {
        super(view);
    }
}
