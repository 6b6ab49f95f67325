/*
 * Keeps a tile category binding in a public field that callers assign. The final getter returns
 * that same reference, with no check or caching.
 */
package app.ui2;

import android.view.View;

import app.scroll.BaseViewHolder;
import app.ui.editor.CategoryTileBinding;

/**
 * Holder whose tile binding is set after construction, null until then.
 */
public final class Image707x1000RowHolder extends BaseViewHolder {
    public CategoryTileBinding binding;

    public Image707x1000RowHolder(View view) {
        super(view);
    }

    public final CategoryTileBinding getBinding() {
        return this.binding;
    }
}
