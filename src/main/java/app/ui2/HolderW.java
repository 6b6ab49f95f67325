package app.ui2;

import android.view.View;

import app.ui.editor.CategoryTallBinding;
import app.scroll.BaseViewHolder;

/**
 * Holder whose binding is set after construction.
 */
public final class HolderW extends BaseViewHolder {
    public CategoryTallBinding binding;
    public HolderW(View view) {
        super(view);
    }
}
