/*
 * Beside the item view it keeps only a public tall binding, which callers assign and read
 * directly.
 */
package app.ui2;

import android.view.View;

import app.ui.editor.CategoryTallBinding;
import app.scroll.BaseViewHolder;

/**
 * Holder whose binding is set after construction.
 */
public final class Video2x3RowHolder extends BaseViewHolder {
    public CategoryTallBinding binding;
    public Video2x3RowHolder(View view) {
        super(view);
    }
}
