/*
 * Keeps a tall category binding in a public field. The final getter returns that same reference
 * unchanged, with no check or caching.
 */
package app.ui2;

import android.view.View;

import app.ui.editor.CategoryTallBinding;
import app.scroll.BaseViewHolder;

/**
 * Holder whose binding is set after construction, so the getter may return null.
 */
public final class Image2x3RowHolder extends BaseViewHolder {
    public CategoryTallBinding binding;

    public final CategoryTallBinding getBinding() {
        return this.binding;
    }

    public Image2x3RowHolder(View view) {
        super(view);
    }
}
