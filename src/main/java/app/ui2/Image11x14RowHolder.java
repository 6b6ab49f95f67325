/*
 * Keeps a tall category binding in a public field that callers assign directly. getBinding reads
 * the same field, with no check or caching.
 */
package app.ui2;

import android.view.View;

import app.ui.editor.CategoryTallBinding;
import app.scroll.BaseViewHolder;

/**
 * Holder whose binding is set after construction and may be null until then.
 */
public final class Image11x14RowHolder extends BaseViewHolder {
    public Image11x14RowHolder(View view) {
        super(view);
    }
    public final CategoryTallBinding getBinding() { return binding; }
    public CategoryTallBinding binding;
}
